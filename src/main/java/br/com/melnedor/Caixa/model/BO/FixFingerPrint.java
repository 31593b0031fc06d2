/*
 * Uses fingerprint authentication to unlock an AES/CBC/PKCS7 key in the Android Key Store, then
 * either encrypts a password at registration or decrypts a user's stored one. registerUser keeps
 * the raw password and calls auth with no user, which selects encrypt mode; auth with a user
 * selects decrypt mode and uses that user's saved IV. auth opens the key store, creating the key
 * when it is absent, initialises the cipher, and starts a scan with that cipher. The callback runs
 * doFinal only after the finger is accepted, and reports through the listener. Per-attempt state
 * (user, listener, password, IV, cipher, cancellation signal) sits in fields of this singleton, so
 * each auth call overwrites the previous call's values.
 */
package br.com.melnedor.Caixa.model.BO;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.util.Log;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.User;
import br.com.melnedor.Caixa.util.CryptoUtils;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class FixFingerPrint {

    private static final String TAG = FixFingerPrint.class.getSimpleName();
    
    @Bean
    UserBO usuarioBO;
    /**
     * User whose stored key is being decrypted; null selects the encrypt path both in auth and in
     * the success callback.
     */
    private User usuario;

    @RootContext
    Context mContext;

    /**
     * Filled only on the encrypt path: the Base64 ciphertext produced in
     * onAuthenticationSucceeded, which is then passed to salvarDigital; null when that failed.
     */
    private String mKey;
    /**
     * Set by registerUser and read only when the callback encrypts after a successful scan.
     */
    private String mRawPassword;
    /**
     * Base64 IV that the provider picks when the cipher is initialised for encryption; it is saved
     * next to mKey, because CBC decryption needs the same IV.
     */
    private String mCipherIV;

    /**
     * Alias for our key in the Android Key Store
     */
    private static final String KEY_ALIAS = "key_fingerprint";
    /**
     * Android Key Store provider name
     */
    private static final String KEYSTORE = "AndroidKeyStore";

    private FingerprintManagerCompat mFingerprintManager;
    private KeyguardManager mKeyguardManager;
    private KeyStore mKeyStore;
    private Cipher mCipher;

    private DigitalBO.DigitalBOListener mListener;
    /**
     * Signal for the running authenticate call; cancel() fires it and clears it.
     */
    private CancellationSignal mCancellationSignal;

    @AfterInject
    void init() {
        mKeyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        mFingerprintManager = FingerprintManagerCompat.from(mContext);
    }

    public FingerprintManagerCompat getmFingerprintManager() {
        return mFingerprintManager;
    }

    /**
     * Clears the listener before cancelling the scan, so any callback that still arrives finds
     * mListener null and reports nothing.
     */
    public void cancel() {
        mListener = null;
        if(mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void registerUser(String password, DigitalBO.DigitalBOListener listener) throws Exception {
        //Just encrypts the mRawPassword inside the auth callback!
        mRawPassword = password;
        // A null user makes auth pick ENCRYPT_MODE; the password is only encrypted once the scan
        // succeeds.
        auth(null, listener);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void auth(User usuario, DigitalBO.DigitalBOListener listener) throws Exception {
        // Decrypt is the default; only a null user switches the mode to encrypt.
        int mode = Cipher.DECRYPT_MODE;
        this.usuario = usuario;
        this.mListener = listener;

        if (usuario == null) {
            mode = Cipher.ENCRYPT_MODE;
        }

        // false keeps an existing key, so data encrypted earlier stays decryptable; a key is
        // generated only when the alias is missing.
        if (!initKeyStore(false)) {
            throw new Exception(mContext.getString(R.string.biometria_inicializacao_erro));
        }

        try {
            if (!initCipher(mode)) {
                throw new Exception(mContext.getString(R.string.biometria_inicializacao_erro));
            }
        }catch (KeyPermanentlyInvalidatedException e) {
            throw new Exception(mContext.getString(R.string.mn014));
        }

        mCancellationSignal =  new CancellationSignal();
        try {
            FingerprintManagerCompat.CryptoObject cryptoObject = new FingerprintManagerCompat.CryptoObject(mCipher);
            // Wrapping the cipher in a CryptoObject makes the Key Store authorise the key only
            // after a successful scan; the result arrives later in authenticationCallback. If the
            // call fails to start, cancel() clears the listener and signal before the error is
            // rethrown.
            mFingerprintManager.authenticate(cryptoObject, 0 /* flags */, mCancellationSignal, authenticationCallback, null);
        } catch (Exception e) {
            Log.e(TAG, "Fingerprint authentication error", e);
            cancel();
            throw new Exception(mContext.getString(R.string.biometria_inicializacao_erro));
        }
    }

    /**
     * Delete system key for fingerprint authentication
     */
    public void deleteFingerprint() {
        try {
            mKeyStore = KeyStore.getInstance(KEYSTORE);
            mKeyStore.load(null);
            mKeyStore.deleteEntry(KEY_ALIAS);
        } catch (Exception e) {
            Log.e(TAG, "deleteFingerprint error: ", e);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean initKeyStore(boolean createNew) {
        Log.i(TAG, "Creating new mKey...");
        try {

            mKeyStore = KeyStore.getInstance(KEYSTORE);
            mKeyStore.load(null);

            /**
             * Removes the current key so that a new one gets generated.
             */
            if (createNew) {
                // createNew forces a fresh key even when one already exists.
                mKeyStore.deleteEntry(KEY_ALIAS);
            }

            if (!mKeyStore.containsAlias(KEY_ALIAS)) {
                // Key doesn't exist yet. Create a new one
                KeyGenerator keyGenerator = KeyGenerator
                        .getInstance(KeyProperties.KEY_ALGORITHM_AES,
                                KEYSTORE);

                // Block mode and padding here must match the transformation string built in
                // initCipher, or cipher init fails.
                keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                                KeyProperties.PURPOSE_ENCRYPT |
                                        KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(
                                KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationRequired(true)
                                // Require the user to authenticate with a fingerprint to authorize every use
                                // of the key
                        .build());
                keyGenerator.generateKey();

                Log.i(TAG, "Key created.");
            } else {
                Log.i(TAG, "Key exists.");
            }
        } catch (Exception e) {
            Log.e(TAG, "initKeyStore error: ", e);
            return false;
        }

        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean initCipher(int mode) throws KeyPermanentlyInvalidatedException{
        Log.i(TAG, "Initializing mCipher...");

        try {
            SecretKey secretKey = (SecretKey) mKeyStore.getKey(KEY_ALIAS, null);
            mCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);

            if(mode == Cipher.ENCRYPT_MODE) {
                // No IV is passed, so the provider generates one; it is read back so it can be
                // stored with the ciphertext.
                mCipher.init(mode, secretKey);
                mCipherIV = CryptoUtils.bytesToBase64(mCipher.getIV());
            } else {
                // Decrypt mode relies on auth having set this.usuario, and on its getDigitalCipher
                // holding the Base64 IV from encryption.
                byte[] iv = CryptoUtils.base64ToBytes(this.usuario.getDigitalCipher());
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                mCipher.init(mode, secretKey, ivSpec);
            }


            return true;
        } catch (KeyPermanentlyInvalidatedException e){
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "initCipher error: ", e);
            return false;
        }
    }

    /**
     * @param rawPassword Any string
     */
    private void encryptString(String rawPassword) {
        Log.i(TAG, "Encrypting...");

        try {

            byte[] encrypted = mCipher.doFinal(rawPassword.getBytes());
            mKey = CryptoUtils.bytesToBase64(encrypted);

        } catch (Exception e) {
            Log.e(TAG, "encryptString error:", e);
            mKey = null;

        }
    }

    /**
     * Returns the plaintext, or null if Base64 decoding or doFinal fails, for example when padding
     * does not check out.
     */
    private String decryptString(String securedEncodedData) {
        Log.i(TAG, "Decrypting...");
        try {
            byte[] encryptedData = CryptoUtils.base64ToBytes(securedEncodedData);
            byte[] decodedData = mCipher.doFinal(encryptedData);
            return new String(decodedData);
        } catch (Exception e) {
            Log.e(TAG, "decryptString error: ", e);
            // The caller reports a null result as a failure.
            return null;
        }
    }

    /** The finger was read but the stored key could not be enciphered or deciphered. */
    private void notifyCipherFailure() {
        if (mListener != null) {
            mListener.authenticationFailed(FingerPrintResultCode.ERROR, mContext.getString(R.string.biometria_error), null);
        }
    }

    /**
     * Called by the fingerprint manager after authenticate. Every handler checks mListener,
     * because cancel() may have cleared it.
     */
    private FingerprintManagerCompat.AuthenticationCallback authenticationCallback = new FingerprintManagerCompat.AuthenticationCallback() {

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            if(mListener != null) {
                // Maps the platform error to a result code, for example a canceled error to NONE.
                mListener.authenticationFailed(FingerPrintResultCode.getInstanceByErrorCode(errMsgId),
                        errString.toString(), null);
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            if(mListener != null) {
                mListener.authenticationHelp(helpString.toString());
            }
        }

        @Override
        public void onAuthenticationFailed() {
            // A finger was read but not matched. The attempt is counted against the selected user
            // from usuarioBO, not this.usuario, so a registration scan is counted too.
            User usuario = usuarioBO.getUsuarioSelecionado();

            if(usuario != null) {
                final UserBO.ErroTentativa et = usuarioBO.marcarTentativaDigital(usuario);
                if(mListener != null) {
                    // Once blocked, scanning is cancelled; otherwise the message is sent as help
                    // so the scan keeps going.
                    if (et.isBloqueado()) {
                        mListener.authenticationFailed(FingerPrintResultCode.BLOCK,
                                et.getMensagem(), et);
                        cancel();
                    } else {
                        mListener.authenticationHelp(et.getMensagem());
                    }
                }
            } else {
                if(mListener != null) {
                    mListener.authenticationFailed(FingerPrintResultCode.WARNING,
                            mContext.getString(R.string.biometria_nao_reconhecida), null);
                }
            }
        }

        @Override
        public void onAuthenticationSucceeded(
                FingerprintManagerCompat.AuthenticationResult result) {
            // Uses the cipher returned with the result, the one the Key Store has now authorised
            // for doFinal.
            mCipher = result.getCryptoObject().getCipher();

            if (usuario != null) {
                //Decrypt the stored password
                String key = usuario.getDigitalKey();
                String mensagem = decryptString(key);

                if (mensagem == null) {
                    notifyCipherFailure();
                } else if (mListener != null) {
                    mListener.authenticationSucceeded(mensagem);
                }
            } else {
                //Encrypt the mRawPassword
                encryptString(mRawPassword);
                // Nothing is saved when encryption failed.
                if (mKey == null) {
                    notifyCipherFailure();
                    return;
                }
                // Stores the ciphertext and IV; success is reported with null because registration
                // has no plaintext to return.
                usuarioBO.salvarDigital(mKey, mCipherIV);

                if (mListener != null) {
                    mListener.authenticationSucceeded(null);
                }
            }
        }
    };


    /**
     * Verify if there is a lockscreen with password or pin
     *
     * @return true if has a Password/PIN
     */
    public boolean isKeyguardSecure(){
        // Stays false below API 16, so older devices count as having no secure lock screen.
        boolean isSecure = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Only available on Android versions SDK >= 16
            isSecure = mKeyguardManager.isKeyguardSecure();
        }
        return isSecure;
    }

    /**
     * Result categories passed to the listener's authenticationFailed.
     */
    public static enum FingerPrintResultCode {
        NONE,
        WARNING,
        ERROR,
        TEMP_ERROR,
        BLOCK;

        private static String message;

        /**
         * Any code not matched here, such as a timeout or unavailable hardware, falls through to
         * WARNING.
         */
        public static FingerPrintResultCode getInstanceByErrorCode(int errorCode){
            // FingerprintManager error codes: 8 vendor, 9 permanent lockout, 7 lockout, 5 canceled
            if(errorCode == FingerprintManager.FINGERPRINT_ERROR_VENDOR
            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                return ERROR;
            } else if(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                return TEMP_ERROR;
            }else if(errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                return NONE;
            } else {
                return WARNING;
            }
        }
    }
}
