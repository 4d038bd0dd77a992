/*
 * Reports FIPS mode as on only when the system property fips.mode equals "true", ignoring case;
 * unset or any other value means off.
 */
package com.calvodex.servicedesk.utils;

public class FIPSUtil
{
	public static boolean isFIPSModeEnabled() {
		return Boolean.getBoolean("fips.mode");
	}
}
