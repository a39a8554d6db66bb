/*
 * Static helpers that check a phone number and read the device id from TelephonyManager.
 */
package com.online.results.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CommonUtils {

	public static boolean validatePhoneNumber(String phoneNumber) {
		// Matches the whole string, so it must be exactly ten digits; nine digits or a leading +
		// fail, and null throws.
		return phoneNumber.matches("\\d{10}");
	}

	public static String getIMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}
}
