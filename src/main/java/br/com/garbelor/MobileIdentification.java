/*
 * Validates user parameters and passes them to a native routine that returns a map. Each call also
 * sends a geolocation configuration JSON and a counter window. The native library is loaded once,
 * when the class initializes. The three getFunction10AndCipheredKeyUsingSeed overloads differ only
 * in how they choose the configuration JSON and the window. Each overload returns null before
 * reaching native code when isAnyMissing finds a gap. initialize stores an Android context for
 * device information and utility code.
 */
package br.com.garbelor;

import android.content.Context;

import br.com.garbelor.machineidentificator.entities.FieldBean;
import br.com.garbelor.machineidentificator.gbaslib.util.DefaultSolutionConfigurator;
import br.com.garbelor.machineidentificator.gbaslib.util.DeviceInformation;
import br.com.garbelor.machineidentificator.gbaslib.util.ISolutionConfigurator;
import br.com.garbelor.machineidentificator.gbaslib.util.Util;
import br.com.machineidentificator.machineidentificator.TextDecoder;

import java.util.HashMap;

public class MobileIdentification {

	/**
	 * Runs once at class load. Any failure is swallowed, so a missing library only shows up later
	 * as UnsatisfiedLinkError on the first native call.
	 */
	static
	{
		try {
			System.loadLibrary(TextDecoder.decode(new String(new byte[]{})));
		} catch (Throwable e) {}
	}	

	private static Boolean isAnyMissing(String strUserParam1,
			String strUserParam2, String strUserParam3, String strUserParam4,
			String strUserParam5, String strUserParam6) {
		// Only the first argument must be non-blank after trimming; the others only need to be
		// non-null, so empty strings pass. Callers pass the server key first, so a server key of "
		// " fails while an empty userParam2 passes.
		return (strUserParam1 == null || strUserParam1.trim().equals("")
				|| strUserParam2 == null || strUserParam3 == null
				|| strUserParam4 == null || strUserParam5 == null || strUserParam6 == null);
	}	

	/**
	 * Delegates to the seven-argument overload, so the call gets the geolocation-off JSON and the
	 * "30" window.
	 */
	public static HashMap getCipheredFunction10AndSymmetricKey(String strServerKey, String strUserParam1,
			String strUserParam2, String strUserParam3, String strUserParam4,
			String strSeedKey, FieldBean[] optionalFields) {
		return getFunction10AndCipheredKeyUsingSeed(strServerKey, strUserParam1, strUserParam2,
				strUserParam3, strUserParam4, strSeedKey, optionalFields);
	}
	
    private static native HashMap getCipheredFunction10AndSymmetricKeyNative(String strServerKey, String strUserParam1,
    		String strUserParam2, String strUserParam3, String strUserParam4,
    		String strSeedKey, FieldBean[] optionalFields, String jsonExtraInfo, String iteration);
    
	public static HashMap getFunction10AndCipheredKeyUsingSeed(String strServerKey, String strUserParam1,
			String strUserParam2, String strUserParam3, String strUserParam4,
			String strSeedKey, FieldBean[] optionalFields) {
    	
		if (isAnyMissing(strServerKey, strUserParam1, strUserParam2, strUserParam3, strUserParam4, strSeedKey))
			return null;
		
		// With a null context the inner Location has no manager and no fix. The JSON therefore
		// comes out as {"event_geolocation": "0", "latitude": "", "longitude": "" }.
		DefaultSolutionConfigurator solutionConfigurator = new DefaultSolutionConfigurator(null);
		solutionConfigurator.enableGeolocation(false);
		return getCipheredFunction10AndSymmetricKeyNative(strServerKey, strUserParam1, strUserParam2, strUserParam3, strUserParam4, strSeedKey, optionalFields, solutionConfigurator.getJSONWithConfiguration(), "30");
	}
	
	public static HashMap getFunction10AndCipheredKeyUsingSeed(String strServerKey, String strUserParam1,
			String strUserParam2, String strUserParam3, String strUserParam4,
			String strSeedKey, FieldBean[] optionalFields, ISolutionConfigurator solutionConfigurator) {
    	
		if (isAnyMissing(strServerKey, strUserParam1, strUserParam2, strUserParam3, strUserParam4, strSeedKey))
			return null;
		
		// A null configurator sends an empty string instead of a configuration JSON.
		return getCipheredFunction10AndSymmetricKeyNative(strServerKey, strUserParam1, strUserParam2, strUserParam3, strUserParam4, strSeedKey, optionalFields, solutionConfigurator != null? solutionConfigurator.getJSONWithConfiguration() : "", "30");
	}
	
	public static HashMap getFunction10AndCipheredKeyUsingSeed(String strServerKey, String strUserParam1,
			String strUserParam2, String strUserParam3, String strUserParam4,
			String strSeedKey, FieldBean[] optionalFields, ISolutionConfigurator solutionConfigurator, String intCounterWindow) {
    	
		if (isAnyMissing(strServerKey, strUserParam1, strUserParam2, strUserParam3, strUserParam4, strSeedKey))
			return null;
		
		// intCounterWindow must be non-null. An empty value falls back to "30", and any other
		// value is passed through unchecked.
		return getCipheredFunction10AndSymmetricKeyNative(strServerKey, strUserParam1, strUserParam2, strUserParam3, strUserParam4, strSeedKey, optionalFields, solutionConfigurator != null? solutionConfigurator.getJSONWithConfiguration() : "", intCounterWindow.equals("") ? "30" : intCounterWindow);
	}	
	
	public MobileIdentification() {
    }
    
	/**
	 * The device information helper and Util both receive the same context.
	 */
	public static void initialize(Context privateContext) {
    	DeviceInformation.initialize(privateContext);
    	Util.setContext(privateContext);
    }
   
	public static final String IDENTIFICATION    = TextDecoder.decode(new String(new byte[]{}));
	public static final String CIPHERED_KEY =    TextDecoder.decode(new String(new byte[]{}));

}
