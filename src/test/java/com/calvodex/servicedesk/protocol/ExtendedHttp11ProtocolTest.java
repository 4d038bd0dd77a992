/*
 * Checks ExtendedHttp11Protocol's keystore validation for a PKCS12 keystore. Each test sets a
 * password, runs validateKeystore, then inspects the chosen keystore provider and the shared
 * SDDataManager status flag. The static block fixes the system properties before any test runs.
 */
package com.calvodex.servicedesk.protocol;

import static org.junit.Assert.*;

import com.adventnet.servicedesk.server.utils.SDDataManager;

import org.junit.Test;

public class ExtendedHttp11ProtocolTest
{
	static {
		// Points the server.xml lookup at ./conf under the working directory and gives the stub
		// decryptor its key source.
		System.setProperty("server.home", ".");
		System.setProperty("crypto.key", "sample-key");
	}
	private ExtendedHttp11Protocol validate(String keystorePass) throws Exception {
		ExtendedHttp11Protocol protocol = new ExtendedHttp11Protocol();
		protocol.setKeystoreType("PKCS12");
		protocol.setKeystorePass(keystorePass);
		protocol.validateKeystore();
		return protocol;
	}
	@Test
	public void encryptedPasswordValidatesKeystoreWithBouncyCastle() throws Exception {
		assertEquals("BC", validate("XEft/Jk8D0ppVjdZibH15QaEGi6fJx+xdqFOcFjMxEk=").getKeystoreProvider());
		assertTrue(SDDataManager.getKeyStoreValidationStatus());
	}
	@Test
	public void passwordThatDoesNotDecryptFailsValidation() throws Exception {
		// "wrong" is not valid Base64, so the stub's decrypt throws; the test expects that failure
		// to leave the status false.
		validate("wrong");
		assertFalse(SDDataManager.getKeyStoreValidationStatus());
	}
	@Test
	public void fipsModeLeavesProviderUnset() throws Exception {
		System.setProperty("fips.mode", "true");
		try {
			// Removing BC from the JVM-wide provider list undoes any registration left by other
			// tests; removeProvider does nothing if BC is absent.
			java.security.Security.removeProvider("BC");
			assertNull(validate("XEft/Jk8D0ppVjdZibH15QaEGi6fJx+xdqFOcFjMxEk=").getKeystoreProvider());
			assertTrue(SDDataManager.getKeyStoreValidationStatus());
		}
		finally {
			// Cleared in finally so FIPS mode cannot leak into other tests, even when an assertion
			// fails.
			System.clearProperty("fips.mode");
		}
	}
}
