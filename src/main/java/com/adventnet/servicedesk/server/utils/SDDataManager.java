/*
 * Keeps one static, process-wide flag saying whether keystore validation passed; it reads false
 * until something sets it.
 */
package com.adventnet.servicedesk.server.utils;

public class SDDataManager
{
	private static boolean keyStoreValidationStatus;
	public static void setKeyStoreValidationStatus(boolean status) {
		keyStoreValidationStatus = status;
	}
	public static boolean getKeyStoreValidationStatus() {
		return keyStoreValidationStatus;
	}
}
