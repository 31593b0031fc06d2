/*
 * Keeps the device RSA key pair, the server public key and two symmetric keys, and uses them to
 * exchange keys with a server and to cipher traffic. importServerCommunicationInfo parses the
 * server reply and fills localKey, serverKey and sessionId, plus remotePublicKey and cipherKey
 * when the reply carries them. Outgoing data is ciphered with localKey while incoming data is
 * deciphered with cipherKey, so the two directions depend on different entries of the reply.
 * generateDeviceCommunicationInfo creates the device key pair if missing and returns the public
 * key ciphered under a key derived from a constant seed. Identification combines native output
 * with these keys.
 */
package br.com.garbelor.transactionmanager;

import android.app.Activity;

import authenticus.authenticus.authenticus.MapDeserializer;
import authenticus.authenticus.authenticus.ParsedMap;

import br.com.authenticus.authenticus.StringDecoder;
import br.com.authenticus.ocra.OcraCalculator;
import br.com.garbelor.authenticus.RsaCipher;
import br.com.garbelor.authenticus.SymmetricCipher;
import br.com.garbelor.fields.OptionalField;
import br.com.garbelor.transactionmanager.authenticus.ByteEncoder;
import br.com.garbelor.transactionmanager.beans.UserInformationsBean;

import com.google.zxing.integration.android.IntentIntegrator;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;

import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.openssl.PEMReader;
import org.spongycastle.util.encoders.Base64;

public class TransactionManagerCore {
	private PublicKey remotePublicKey;
	private final int protocolVersion = 0x01;
	/**
	 * Becomes true only when importServerCommunicationInfo derives the key from the server public
	 * key. While it is false, identification wraps its ciphered key with encodeWithPaddingCount.
	 */
	private boolean keyExchanged = false;
	private String serverKey;
	/**
	 * Used to decipher incoming data and is RSA-encrypted in encodeWithPaddingCount. It is set
	 * only from entry 4 of an imported reply.
	 */
	private Key cipherKey;
	private String sessionId;
	private PublicKey devicePublicKey; // Pub key
	private PrivateKey devicePrivateKey; // Priv key
	/**
	 * Ciphers outgoing data and decrypts the server key and session id. It comes from the
	 * constructor and is replaced on each import that gets past the key derivation step.
	 */
	private Key localKey;
	
	public TransactionManagerCore() {
		
	}
	
	public TransactionManagerCore(PublicKey oDevicePublicKey, PrivateKey oDevicePrivateKey, Key oDeviceLocalKey) {
		devicePublicKey = oDevicePublicKey;
		devicePrivateKey = oDevicePrivateKey;
		localKey = oDeviceLocalKey;
		keyExchanged = false;		
	}

	/**
	 * Begin the QR Code scanning activity, using Zxing.
	 * @param activity
	 * Activity which begins the QR Code scanning
	 */
	public static void startQRCodeScan(Activity activity) {
		// A null activity is ignored. The scan is restricted to this app's own package.
		if (activity != null) {
			IntentIntegrator qr = new IntentIntegrator(activity);	
			qr.setSingleTargetApplication(activity.getApplicationInfo().packageName);
			qr.initiateScan();
		}
	}

    public static UserInformationsBean parseUserInformationsQRCode(
            String xCipheredUserInformationsQRCode) {

            // Verifies if there exists a QR Code
            if (xCipheredUserInformationsQRCode != null
                            && !xCipheredUserInformationsQRCode.equals("")) {
                    // The key is the encoded text of a digest over constant input, so it does not
                    // depend on instance state and the method can stay static.
                    String xDecipheredUserInformationsQRCode = "";
                    try {
                            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new String(new byte[]{})));
                            byte[] rgbKey = md.digest(StringDecoder.decode(new String(new byte[]{})).getBytes(StringDecoder.decode(new String(new byte[]{}))));

                            SecretKeySpec skeySpec = new SecretKeySpec(ByteEncoder.encode(rgbKey).getBytes(StringDecoder.decode(new String(new byte[]{}))), StringDecoder.decode(new String(new byte[]{})));

                            SymmetricCipher cipherController = new SymmetricCipher();

                            // Decodifica base64
                            byte[] rgbCiphered = Base64.decode(xCipheredUserInformationsQRCode);

                            // Decrypt UserInfo String
                            xDecipheredUserInformationsQRCode = new String(cipherController.decrypt(rgbCiphered, skeySpec));
                    } catch (GeneralSecurityException notPerform) {
                            // Any decoding or decryption failure yields null rather than a partial
                            // bean.
                            return null;
                    } catch (Exception notPerform) {
                            return null;
                    }

                    UserInformationsBean oUserInformations = null;
                    String[] userInfArray;
                    // Get the decrypted String from QR Code and split (explode) the string into array of information
                    userInfArray = xDecipheredUserInformationsQRCode.split("\\|");
                    // Only one to four fields build a bean. Five or more fields, or zero elements
                    // as with "|||", leave the result null.
                    switch (userInfArray.length) {
                            case 1:
                                    oUserInformations = new UserInformationsBean(userInfArray[0],"");
                                    break;
                            case 2:
                                    oUserInformations = new UserInformationsBean(userInfArray[0], userInfArray[1]);
                                    break;
                            case 3:
                                    oUserInformations = new UserInformationsBean(userInfArray[0], userInfArray[1], userInfArray[2]);
                                    break;
                            case 4:
                                    oUserInformations = new UserInformationsBean(userInfArray[0], userInfArray[1], userInfArray[2], userInfArray[3]);
                                    break;
                    }

                    return oUserInformations;

            }

            return null;
    }

    /**
     * The RSA encryption under remotePublicKey covers cipherKey's encoded bytes, and value is only
     * appended to the result. Both cipherKey and remotePublicKey must be set.
     */
    private String encodeWithPaddingCount(String value) {
            byte[] ciphered = null;
            try {
                    // Cipher data with remote public key

                    RsaCipher rsaCihperController = new RsaCipher();
                    ciphered = rsaCihperController.encrypt(cipherKey.getEncoded(), remotePublicKey);
            } catch (GeneralSecurityException notPerform) {
            }

            byte[] rgbCipheredB64 = Base64.encode(ciphered);
            String value64 = new String(rgbCipheredB64);
            // Find the padding "=" on end of Base64 and count it. Remove all padding.

            int pos = 0;
            int padding = 0;
            // Each pass counts one "=" and strips it. For "abc==" the search finds index 3 twice,
            // padding reaches 2 and the text becomes "abc", so with value "X" the result is
            // "abc2X".
            while (pos != -1) {
                    pos = value64.indexOf("=",pos);
                    if (pos != -1) {
                            padding++;
                            pos=1;
                    }
                    value64 = value64.replaceFirst("=","");
            }

            return value64 + String.valueOf(padding) + value;
    }

	private static String insertSeparator(String strDeviceCommunicationInfo) {
        final String separator = StringDecoder.decode(new String(new byte[]{}));
        try {
        	// Inserts the separator after the first 96 characters, so a string of exactly 96
        	// characters gets it at the end. Shorter input throws StringIndexOutOfBoundsException,
        	// which is caught, and the string comes back unchanged.
        	strDeviceCommunicationInfo = strDeviceCommunicationInfo.substring(0, 96) + separator + strDeviceCommunicationInfo.substring(96);
        } catch (StringIndexOutOfBoundsException notPerform) {
        }
        return strDeviceCommunicationInfo;
    }
	/**
	 * Implemented in the native library loaded by TransactionManager. generateDeviceIdentification
	 * reads its result map and always passes an empty configuration JSON.
	 */
	public static native HashMap<String, String> getCipheredFunction10AndSymmetricKey(String strServerKey, String strUserParam1, String strUserParam2, String strUserParam3,
			String strUserParam4, String strSeedKey, OptionalField[] optionalFields, String strJsonFieldsConfig);

	/**
	 * Returns false for null or empty input and for any failure inside the try. Fields already
	 * assigned before the failure keep their new values.
	 */
	public final Boolean importServerCommunicationInfo(String encKeys) {
	            if (encKeys == null || encKeys.length() == 0)
	                    return false;

	            ParsedMap keysMap = (ParsedMap) MapDeserializer.parse(encKeys);
	            
	            // This check sits outside the try, so the exception reaches the caller instead of
	            // becoming false. It fires only when both keys are null; having one of the two
	            // passes.
	            if (devicePublicKey == null && devicePrivateKey == null) {
	            	throw new RuntimeException(StringDecoder.decode(new String(new byte[]{})));
	            }

	            try {
		            String key = (String) keysMap.get("0");	                
	                String empty64DecodedKey = new String();
	                byte [] cipheredKey; 
	                // Entry 0 decides how the symmetric key is obtained. In the first branch it is
	                // derived from the server public key in entry 3, which is deciphered with
	                // cipherKey, and keyExchanged becomes true. Otherwise entry 0 is Base64 RSA
	                // ciphertext opened with the device private key. A value shorter than 16
	                // characters throws, and the import returns false.
	                if (key.substring(0, 16).equals(empty64DecodedKey))
	                {
	                	SymmetricCipher cipherController = new SymmetricCipher();
	                	byte [] rgbCipheredPublicKey = Base64.decode((String) keysMap.get("3"));
	                	byte [] rgbPublicKey = cipherController.decrypt(rgbCipheredPublicKey, cipherKey);
	                	String publicKey = new String(rgbPublicKey);
	                	
	            		StringReader reader = new StringReader(publicKey);
			            PEMReader pemReader = new PEMReader(reader);
			            remotePublicKey = (PublicKey) pemReader.readObject();

	                	MessageDigest md = MessageDigest.getInstance("");
	                	byte[] digestKey = md.digest(publicKey.getBytes("UTF-8"));
	                    // Takes the 16 characters at offsets 8 through 23 of the encoded digest
	                    // and uses their UTF-8 bytes as the key.
	                    cipheredKey = ByteEncoder.encode(digestKey).substring(8, 8+16).getBytes("UTF-8");
	                    keyExchanged = true;
	                }
	                else
	                {
		            cipheredKey = Base64.decode(key);
		            RsaCipher rsaCihperController = new RsaCipher();
		            cipheredKey = rsaCihperController.decrypt(cipheredKey, devicePrivateKey);                	
	                }

	                
	                if (cipheredKey == null || cipheredKey.length == 0)
	                {
	                	throw new RuntimeException(StringDecoder.decode(new String(new byte[]{})));
	                }
	                
	                // A 127-byte result keeps only its last 16 bytes, indexes 111 through 126.
	                // Results of any other length are used as they are.
	                if (cipheredKey.length == 127)
	                {
	                	byte [] rgbTempKey = new byte[16];
	                	System.arraycopy(cipheredKey, cipheredKey.length - 16, rgbTempKey, 0, 16);
	                	cipheredKey = rgbTempKey;
	                }
	                
	                // localKey is replaced before the server key and session id are decrypted, so
	                // a later failure still leaves the new localKey in place.
	                localKey = new SecretKeySpec(cipheredKey, StringDecoder.decode(new String(new byte[]{})));

	                String encServerKey = (String) keysMap.get("1");
            		SymmetricCipher cipherController = new SymmetricCipher();
	                byte [] rgbCipheredServerKey = Base64.decode(encServerKey);
	                byte [] rgbServerKey = cipherController.decrypt(rgbCipheredServerKey, localKey);
	                serverKey = new String(rgbServerKey);
	                
	                String encSessionId = (String) keysMap.get("2");
            		SymmetricCipher sessionCihperController = new SymmetricCipher();
	                byte [] rgbCipheredSessionId = Base64.decode(encSessionId);
	                byte [] rgbSessionId = sessionCihperController.decrypt(rgbCipheredSessionId, localKey);
	                sessionId = new String(rgbSessionId);	                
	                
	                // Entry 3 is read here only when the first branch did not already use it. This
	                // path strips carriage returns before PEM parsing, which the first branch does
	                // not.
	                if (keyExchanged == false && keysMap.containsKey("3") == true)
	                {
	                	SymmetricCipher remoteKeyCipherController = new SymmetricCipher();
	                	byte [] rgbCipheredRemotePublicKey = Base64.decode((String) keysMap.get("3"));
	                	byte [] rgbPublicKey = remoteKeyCipherController.decrypt(rgbCipheredRemotePublicKey, localKey);
	                	String publicKey = new String(rgbPublicKey).replace("\r", "");
	                	
	                	StringReader reader = new StringReader(publicKey);
				        PEMReader pemReader = new PEMReader(reader);
				        remotePublicKey = (PublicKey) pemReader.readObject();		    		            	        
	                }
	                
	                // When present, entry 4 becomes cipherKey, the key decipherCommunicationData
	                // uses. Without it, any earlier cipherKey stays.
	                if (keysMap.containsKey("4") == true)
	                {
	                	byte [] rgbCipherDeviceKey = Base64.decode((String) keysMap.get("4"));
	                	
	                	RsaCipher rsaCihperController = new RsaCipher();
	                	byte [] rgbDeviceKey = rsaCihperController.decrypt(rgbCipherDeviceKey, devicePrivateKey);                	
	                	
	                	cipherKey = new SecretKeySpec(rgbDeviceKey, StringDecoder.decode(new String(new byte[]{})));	                	
	                }
	            } catch (Exception notPerform) {
	                    return false;
	            }

	            return true;
	    }

	public final String generateDeviceCommunicationInfo() {
        String strDeviceCommunicationInfo = "";

        // Generates a pair only when either key is missing, so keys from the constructor or an
        // earlier call are reused.
        if (devicePublicKey == null || devicePrivateKey == null)
        {
              KeyPair key = RsaCipher.generateKeyPair();
              devicePublicKey = key.getPublic();
              devicePrivateKey = key.getPrivate();	
        }
 
        try {
            // The seed is constant, so the derived symmetric key is identical on every call and
            // independent of the device keys.
            byte[] keySeed = {};
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new String(new byte[]{})));
            byte[] rgbKey = md.digest(new String(keySeed).getBytes(StringDecoder.decode(new String(new byte[]{}))));
            SecretKeySpec skeySpec = new SecretKeySpec(ByteEncoder.encode(rgbKey).getBytes(StringDecoder.decode(new String(new byte[]{}))), StringDecoder.decode(new String(new byte[]{})));

            // Encodes public key in readable string
            String publicKeyB64 = RsaCipher.encodePublicKey(devicePublicKey);

            // Cipher public key content
            SymmetricCipher cipherController = new SymmetricCipher();
            byte[] rgbContent = publicKeyB64.getBytes();
            byte[] rgbCiphered = cipherController.encrypt(rgbContent, skeySpec);

            // Convert result to BASE64
            String xCipheredFunction10 = new String(Base64.encode(rgbCiphered), StringDecoder.decode(new String(new byte[]{})));            
            strDeviceCommunicationInfo = insertSeparator(xCipheredFunction10);
        } catch (Exception notPerform) {
        }

        // Empty on any failure above. A key pair generated at the start of the call is kept either
        // way.
        return strDeviceCommunicationInfo;
    }
	public final String generateDeviceIdentification(UserInformationsBean oUserInformations, String strSeedKey) {
            String strDeviceIdentification = "";

            // Returns "" without native work in any of these cases: the bean is null, its first
            // two parameters are null or empty, the seed is null, or no import has set serverKey
            // yet.
            if (oUserInformations == null
                            	|| oUserInformations.getUserParam1() == null || oUserInformations.getUserParam1().equals("")
                            || oUserInformations.getUserParam2() == null || oUserInformations.getUserParam2().equals("")) {
                    return strDeviceIdentification;
            }

            // Null third and fourth parameters are replaced inside the caller's bean, so the bean
            // changes as a side effect.
            if (oUserInformations.getUserParam3() == null)
            {
            	oUserInformations.setUserParam3("");
            }
            if (oUserInformations.getUserParam4() == null)
            {
            	oUserInformations.setUserParam4("");
            }
            
            if (strSeedKey == null)
            {
            	return strDeviceIdentification;
            }
            
            if (serverKey == null)
            	return strDeviceIdentification;
            
            // Passes no optional fields and an empty configuration JSON. The returned map is then
            // read by two decoded keys.
            HashMap<String, String> DataIdentification = getCipheredFunction10AndSymmetricKey(serverKey, oUserInformations.getUserParam1(),
            		oUserInformations.getUserParam2(), oUserInformations.getUserParam3(), oUserInformations.getUserParam4(), strSeedKey, new OptionalField[0], "");
            
            String strCipheredFunction10 = DataIdentification.get(StringDecoder.decode(new String(new byte[]{})));
            String strCipheredKey = DataIdentification.get(StringDecoder.decode(new String(new byte[]{})));
            
            // Ciphering communication to server
            strCipheredFunction10 = cipherCommunicationData(strCipheredFunction10);
            // Both values are ciphered with localKey. Either becomes empty when localKey is
            // missing or the value is empty.
            strCipheredKey = cipherCommunicationData(strCipheredKey);
            // Before a key exchange, the ciphered key is prefixed with the RSA-wrapped cipherKey
            // and its padding count.
            if (keyExchanged == false)
            	strCipheredKey = encodeWithPaddingCount(strCipheredKey);
            
            // Places the two ciphered parts between three decoded delimiters.
            strDeviceIdentification = StringDecoder.decode(new String(new byte[]{})) + strCipheredFunction10 + StringDecoder.decode(new String(new byte[]{})) + strCipheredKey + StringDecoder.decode(new String(new byte[]{}));

            return strDeviceIdentification;

	}
	
	public final String generateOcraSignature(String intDigits,
            UserInformationsBean oUserInformations) {
             String ocraKey,ocraSignature;
             // Concatenates the digits and the first two user parameters with no separators before
             // hashing. A null bean throws.
             String toHash =  intDigits +oUserInformations.getUserParam1()+oUserInformations.getUserParam2();
             String hashToSignature = TextHasher.hash(toHash);
             // The OCRA key is fetched from native code on every call. The hash goes in as the
             // fourth argument and the remaining inputs are left empty.
             ocraKey = getOCRAKey();
             // OCRA signature calculator
             ocraSignature = OcraCalculator.generateOCRA(StringDecoder.decode(new String(new byte[]{})), ocraKey,"", hashToSignature, "", "", "");
             return ocraSignature;
             
            }

	public final String getSessionId() {
        // Returns the session id ciphered with localKey. The result is "" until an import has set
        // the session id.
        return cipherCommunicationData(sessionId);
    }

	public final String decipherCommunicationData(String rawData) {
        if (rawData == null || rawData.equals(""))
            return "";

        // Uses cipherKey rather than localKey, so incoming data can only be read after an import
        // that carries entry 4. Until then the result is "".
        if (cipherKey == null || cipherKey.equals(""))
            return "";

        try {
            SymmetricCipher cipherController = new SymmetricCipher();

            // Decode BASE64 to byte[]
            byte[] rgbCiphered = Base64.decode(rawData);

            // Decipher data and return
            byte[] rgbDeciphered = cipherController.decrypt(rgbCiphered,
                    cipherKey);
            // Decodes with the platform default charset, while cipherCommunicationData encodes
            // with a named charset.
            String deciphered = new String(rgbDeciphered);
            return deciphered;
        } catch (GeneralSecurityException notPerform) {
            return "";
        } catch (Exception notPerform) {
            return "";
        }
    }
	
	public final String cipherCommunicationData(String rawData) {
        if (rawData == null || rawData.equals(""))
                return "";
        
        // Needs localKey from the constructor or an import. Empty input, a missing key and cipher
        // failures all return "", so callers cannot tell a failure from empty input.
        if (localKey == null || localKey.equals(""))
                return "";

        try {
        	SymmetricCipher cipherController = new SymmetricCipher();

            byte[] rgbContent = rawData.getBytes(StringDecoder.decode(new String(new byte[]{})));
            byte[] rgbCiphered = cipherController.encrypt(rgbContent, localKey);

            String xCipheredData = new String(Base64.encode(rgbCiphered));
            return xCipheredData;
        } catch (UnsupportedEncodingException notPerform) {
            return "";
        } catch (GeneralSecurityException notPerform) {
            return "";
        } catch (Exception notPerform) {
            return "";
        }
}
	
	/**
	 * Deciphers the pending transaction string encoded in Base64
	 * 
	 * @param data
	 *            Base64 string with the ciphered pending transaction.
	 * @return String with the deciphered transaction, or an empty string on failure
	 */
	public final String decipherPendingTransaction(String data) {
            String result = "";

            try {
                    // Builds the key from the device key
                    byte[] rgbKey = getDeviceKey().getBytes(StringDecoder.decode(new String(new byte[]{})));
                    SecretKeySpec skeySpec = new SecretKeySpec(rgbKey, StringDecoder.decode(new String(new byte[]{})));

                    // Decrypt pending transaction
                    SymmetricCipher cipherController = new SymmetricCipher();
                    byte[] rgbCiphered = Base64.decode(data);
                    byte[] rgbDeciphered = cipherController.decrypt(rgbCiphered, skeySpec);
                    result = new String(rgbDeciphered);
            } catch (Exception notPerform) {
                    return "";
            }

            return result;
    }
	
	/**
	 * Implemented in the loaded native library. These supply the key material for pending
	 * transactions and for OCRA signing.
	 */
	public native String getDeviceKey();
	public native String getOCRAKey();
}
