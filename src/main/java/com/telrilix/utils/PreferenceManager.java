/*
 * Reads and writes two boolean flags in the private preferences file customer_pref through static
 * methods. init must run before any getter or setter, because myPrefs stays null until then; the
 * singleton instance holds no state of its own.
 */
package com.telrilix.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

	private static PreferenceManager pref = new PreferenceManager();

	private PreferenceManager() {

	}

	public static synchronized PreferenceManager getInstance() {

		return pref;
	}

	private static final String PREF_FILE = "customer_pref";

	private static SharedPreferences myPrefs;

	/** init the SharedPreferences **/
	public static void init(Context ctx) {

		myPrefs = ctx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
	}


	/** Check the user already loaded the app or not **/
	public static boolean isLoadedFirstTime() {

		// Defaults to false when the flag was never written.
		return myPrefs.getBoolean("FirstTimeLoaded", false);
	}

	/** Set user loaded first time **/
	public static void setLoadedFirstTime(boolean isLoadedFirstTime) {

		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putBoolean("FirstTimeLoaded", isLoadedFirstTime);
		// apply writes to disk in the background; the new value is readable at once from this
		// process.
		editor.apply();
	}

	public static boolean isVibrationEnabled() {

		return myPrefs.getBoolean("EnableVib", false);
	}

	public static void setEnableVibration(boolean enable) {

		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putBoolean("EnableVib", enable);
		editor.apply();
	}
}
