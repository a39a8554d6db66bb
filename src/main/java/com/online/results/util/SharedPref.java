/*
 * Reads and writes the app's default SharedPreferences, one key per call.
 */
package com.online.results.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPref {

	public static SharedPreferences loadSavedPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void savePreferences(Context context, String key, boolean value) {
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// read right after sees the new value.
		loadSavedPreferences(context).edit().putBoolean(key, value).apply();
	}

	public static void savePreferences(Context context, String key, String value) {
		loadSavedPreferences(context).edit().putString(key, value).apply();
	}
}
