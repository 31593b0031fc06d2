/*
 * Gives an app one facade for device registration, server key import, data ciphering, QR code
 * handling, OCRA signatures and event logging. Key state lives in one TransactionManagerCore per
 * instance and events in a TransactionEvent; the facade only adds default arguments and string
 * assembly. With the constructors that take no keys, importing server info throws until
 * getDeviceCommunicationInfo has generated a device key pair. Identification also returns an empty
 * string until an import has set the server key.
 */
package br.com.garbelor.transactionmanager;

import android.app.Activity;
import android.content.Context;

import br.com.authenticus.authenticus.StringDecoder;
import br.com.garbelor.fields.OptionalField;
import br.com.garbelor.transactionmanager.beans.UserInformationsBean;
import br.com.garbelor.transactionmanager.event.TransactionEvent;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;

public class TransactionManager {

	static {
		// Loads the native library behind the core's native methods. Failures are ignored here and
		// only show up as UnsatisfiedLinkError when a native method runs.
		try {
			System.loadLibrary(StringDecoder.decode(new String(new byte[]{})));
		} catch (Throwable e) {}
	}
	
    private TransactionManagerCore core;
    private TransactionEvent event;

	public TransactionManager() {
    	event = new TransactionEvent();
    	core = new TransactionManagerCore();
    }
	
	/**
	 * Initializes the device context before building the core. The core starts without device
	 * keys, so a key pair is generated on the first getDeviceCommunicationInfo call.
	 */
	public TransactionManager(Context privateContext) {
		br.com.garbelor.device.authenticus.DeviceContext.initialize(privateContext);
    	event = new TransactionEvent();
    	core = new TransactionManagerCore();
    }
	
	/**
	 * Existing keys let a server reply be imported without generating a new pair. localKey also
	 * lets outgoing data be ciphered before any import.
	 */
	public TransactionManager (Context privateContext, PublicKey devicePublicKey, PrivateKey devicePrivateKey, Key localKey) {
		br.com.garbelor.device.authenticus.DeviceContext.initialize(privateContext);
    	event = new TransactionEvent();
    	core = new TransactionManagerCore(devicePublicKey, devicePrivateKey, localKey);
    }

	public String cipherCommunicationData(String rawData) {
        return core.cipherCommunicationData(rawData);
    }

	public void clearEventCache() {
        event.clearEventCache();
    }
	/**
	 * Joins the first four user parameters with a bar after each, so a, b, c, d gives "a|b|c|d|".
	 * Callers need a QR code that parses, because the bean returned by parsing is used directly.
	 */
	public String decipherBindAccountQRCode(String ciphered) {
        UserInformationsBean userInformations = decipherUserInformationsQRCode(ciphered);

        return userInformations.getUserParam1() + "|" + userInformations.getUserParam2() + "|" + userInformations.getUserParam3() + "|" + userInformations.getUserParam4() + "|";
    }

	public String decipherCommunicationData(String rawData) {
        return core.decipherCommunicationData(rawData);
    }
	public String decipherPendingTransactionQRCode(String xCipheredPendingTransactionQRCode,
			UserInformationsBean oUserInformations) {
				return core.decipherPendingTransaction(xCipheredPendingTransactionQRCode);
		}

	public String decipherPendingTransactionQRCode(String xCipheredPendingTransactionQRCode,
			String strOptionalData) {
        new UserInformationsBean(strOptionalData);
        return core.decipherPendingTransaction(xCipheredPendingTransactionQRCode);
    }

	public UserInformationsBean decipherUserInformationsQRCode(String ciphered) {
        return TransactionManagerCore.parseUserInformationsQRCode(ciphered);
    }

	public void generateAuthorizedEventTransaction(OptionalField[] optionalFields) {
        event.generateAuthorizedEventTransaction(optionalFields);
    }

	public void generateDeniedEventTransaction(OptionalField[] optionalFields) {
        event.generateDeniedEventTransaction(optionalFields);
    }
	public String generateSignatureTransactionCodeWithQuestion(String intdigit,
			UserInformationsBean oUserInformations) {		
				return core.generateOcraSignature(intdigit, oUserInformations);
			}

	public String generateSignatureTransactionCodeWithQuestion(String intdigit,
			String strOptionalData) {
        return core.generateOcraSignature(intdigit, new UserInformationsBean(strOptionalData));
    }

	public void generateTokenEvent(OptionalField[] optionalFields) {
        event.generateTokenEvent(optionalFields);
    }

	public String getDeviceCommunicationInfo() {
        return core.generateDeviceCommunicationInfo();
    }

	public String getDeviceIdentificationWithUserInfo(UserInformationsBean oUserInformations) {
        // Uses the fixed seed "123456" when no seed is supplied.
        return core.generateDeviceIdentification(oUserInformations, "123456");
    }

	public String getDeviceIdentificationWithUserInfo(
			UserInformationsBean oUserInformations, String strOptionalData) {
        return core.generateDeviceIdentification(oUserInformations, strOptionalData);
    }

	public String getDeviceIdentificationWithUserInfo(String strOptionalData) {
        // Builds the bean from the optional data string and uses the fixed seed "123456".
        return core.generateDeviceIdentification(new UserInformationsBean(strOptionalData), "123456");
    }

	public String getDeviceKey() {
        return core.getDeviceKey();
    }
	public String getOCRAKey() {
        	return core.getOCRAKey();
    }


	public String getSessionId() {
        return core.getSessionId();
    }

	public String loadEventCache() {
        return event.loadEventCache();
    }

	public void scanQRCodeWithViewController(Activity activity) {
        TransactionManagerCore.startQRCodeScan(activity);
    }

	/**
	 * Returns false for empty input or any failure during the import. It can instead throw when
	 * the core has no device key pair.
	 */
	public Boolean setServerCommunicationInfoWithCipheredData(String encKeys) {
        return core.importServerCommunicationInfo(encKeys);
    }

}
