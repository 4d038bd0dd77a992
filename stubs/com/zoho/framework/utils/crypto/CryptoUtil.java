// Stand-in for the outside crypto framework's CryptoUtil, which no registry serves.
package com.zoho.framework.utils.crypto;

public class CryptoUtil
{
	private static EnDecryptAES256Impl instance;
	public static void setEnDecryptInstance(EnDecryptAES256Impl enDecrypt) {
		instance = enDecrypt;
	}
	public static String decrypt(String text) throws Exception {
		return instance.decrypt(text);
	}
}
