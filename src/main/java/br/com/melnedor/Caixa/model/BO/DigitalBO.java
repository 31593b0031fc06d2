package br.com.melnedor.Caixa.model.BO;

import android.content.Context;
import android.os.Build;

import br.com.melnedor.Caixa.R;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * The fingerprint reader as the login screen sees it, over FixFingerPrint.
 */
@EBean(scope = EBean.Scope.Singleton)
public class DigitalBO {

    public interface DigitalBOListener {
        void authenticationFailed(FixFingerPrint.FingerPrintResultCode errorCode, String message, UserBO.ErroTentativa erroTentativa);

        void authenticationHelp(String helpMsg);

        void authenticationSucceeded(String result);
    }

    @RootContext
    Context context;

    @Bean
    FixFingerPrint fixFingerPrint;

    /**
     * The device has a fingerprint reader that this version can use.
     */
    public boolean temSuporte() {
        return hasAPISupport() && fixFingerPrint.getmFingerprintManager().isHardwareDetected();
    }

    public boolean hasAPISupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean hasEnrolledFingerprints() {
        return fixFingerPrint.getmFingerprintManager().hasEnrolledFingerprints();
    }

    public boolean isKeyguardSecure() {
        return fixFingerPrint.isKeyguardSecure();
    }

    public void cancel() {
        fixFingerPrint.cancel();
    }

    public void deleteFingerprint() {
        fixFingerPrint.deleteFingerprint();
    }

    /**
     * Throws with the reader's message when its key cannot be made.
     */
    public void testFingerPrintSettings() throws Exception {
        if (!fixFingerPrint.initKeyStore(false)) {
            throw new Exception(context.getString(R.string.biometria_inicializacao_erro));
        }
    }

    /**
     * Starts a finger reading; the listener hears its outcome.
     */
    public void registerUser(String userName, DigitalBOListener listener) throws Exception {
        fixFingerPrint.registerUser(userName, listener);
    }
}
