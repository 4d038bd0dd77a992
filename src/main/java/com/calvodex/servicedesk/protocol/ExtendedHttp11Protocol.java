/*
 * Tomcat NIO HTTP/1.1 connector that decrypts the configured keystore password, switches PKCS12
 * keystores to the BouncyCastle provider outside FIPS mode, and test-loads the keystore during
 * init. The result of that test load is recorded through SDDataManager.
 */
package com.calvodex.servicedesk.protocol;

import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.calvodex.servicedesk.ssl.util.ImportSSLUtil;
import com.calvodex.servicedesk.utils.FIPSUtil;
import com.zoho.framework.utils.crypto.CryptoUtil;
import com.zoho.framework.utils.crypto.EnDecryptAES256Impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.Security;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.coyote.http11.Http11NioProtocol;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class ExtendedHttp11Protocol extends Http11NioProtocol
{
	private static Logger logger = Logger.getLogger(ExtendedHttp11Protocol.class.getName());
	@Override
	public void init() throws Exception {
		logger.log(Level.INFO, "Inside init method of ExtendedHttp11Protocol");
		// Runs before super.init so the validation status is set before the connector starts;
		// exceptions other than IOException propagate and abort init.
		validateKeystore();
		super.init();
	}
	@Override
	public void setKeystorePass(String keystorePass){
		try {
			CryptoUtil.setEnDecryptInstance(new EnDecryptAES256Impl());
			// On a decryption failure the exception is only logged and no password is passed to
			// the parent.
			super.setKeystorePass(CryptoUtil.decrypt(keystorePass));
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, "Exception in setKeystorePass method : ",e);
		}
	}
	
	public void validateKeystore() throws Exception{
		logger.log(Level.FINE, "Inside validateKeystore method");
		HashMap serverxmlProp =  ImportSSLUtil.getInstance().readServerXMLFile();
		if(serverxmlProp != null && serverxmlProp.get("isHTTPS").equals("true")) {
			String type = (String) serverxmlProp.get("keystoreType");
			String file = System.getProperty("server.home")+File.separator+serverxmlProp.get("keystoreFile");
			KeyStore keyStore = null;
			// Uses the same provider choice as setKeystoreType, which registers "BC" beforehand.
			if(type.equalsIgnoreCase("pkcs12") && !FIPSUtil.isFIPSModeEnabled()) {
				keyStore = KeyStore.getInstance("PKCS12", "BC");
			}
			else {
				keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			}
			try{
				// Cleared first so any failed load leaves the status false.
				SDDataManager.setKeyStoreValidationStatus(false);
				try (InputStream is = new FileInputStream(file)) {
					// Uses the decrypted password stored by setKeystorePass; a wrong password or
					// unreadable file surfaces as an IOException and is logged, not rethrown.
					keyStore.load(is, super.getKeystorePass().toCharArray());
				}
				SDDataManager.setKeyStoreValidationStatus(true);
			}
			catch(IOException e) {
				logger.log(Level.SEVERE,"Exception occured while validating Keystore : ",e);
			}
		}

	}
	
	@Override
	public void setKeystoreType(String certificateKeystoreType) {
		try {
			if("pkcs12".equalsIgnoreCase(certificateKeystoreType) && !FIPSUtil.isFIPSModeEnabled()) {
				// Security.addProvider leaves the providers unchanged if BouncyCastle is already
				// installed.
				Security.addProvider(new BouncyCastleProvider());
				super.setKeystoreProvider("BC");
			}
			super.setKeystoreType(certificateKeystoreType);
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, "Exception in setKeystoreType method : ",e);
		}
	}
}
