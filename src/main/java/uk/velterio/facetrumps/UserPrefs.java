/*
 * Keeps the user's settings in static fields and in the default SharedPreferences: the selected
 * pack id, a device UUID and a user name. loadPreferences must run first; on first run it creates
 * and stores a random UUID and a generated name, and later runs read the stored values back.
 */
package uk.velterio.facetrumps;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

public class UserPrefs {
	public static int packId = 0;
	public static UUID deviceUuid;
	public static String userName = null;
	
	public static void loadPreferences(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		packId = prefs.getInt("pack_id", 0);
		// Only the high half is checked, and both halves are always written together.
		if(!prefs.contains("uuid_msb")) {
			// A UUID is stored as two longs because SharedPreferences has no UUID type.
			deviceUuid = UUID.randomUUID();
			putLongPref(context, "uuid_msb", deviceUuid.getMostSignificantBits());
			putLongPref(context, "uuid_lsb", deviceUuid.getLeastSignificantBits());
		} else {
			deviceUuid = new UUID(
				prefs.getLong("uuid_msb", 0l),
				prefs.getLong("uuid_lsb", 0l));
		}
		userName = prefs.getString("user_name", null);
		if(userName==null) {
			// Math.random() is below 1, so the product is 0 to 5.999, which casts to one of the
			// six cases; for example 0.5 becomes 3, which gives "Trace".
			switch((int) (Math.random()*6)) {
				case 0: userName = "Face"; break;
				case 1: userName = "Trump"; break;
				case 2: userName = "Fump"; break;
				case 3: userName = "Trace"; break;
				case 4: userName = "Trumpy"; break;
				case 5: userName = "Facey"; break;
			}
			// Adds a number from 0 to 99; a second value of 0.42 turns "Trace" into "Trace42".
			userName += ((int)(Math.random()*100));
			putStringPref(context, "user_name", userName);
		}
	}
	
	/**
	 * The static field is updated right away, before the stored value is written.
	 */
	public static void savePackId(Context context, int packId) {
		UserPrefs.packId = packId;
		putIntPref(context, "pack_id", packId);
	}
	
	public static void saveUserName(Context context, String userName) {
		UserPrefs.userName = userName;
		putStringPref(context, "user_name", userName);
	}

	private static void putIntPref(Context context, String key, int value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		// apply() updates the in-memory preferences at once and writes them to disk in the
		// background, so the value can be read back straight away.
		editor.apply();
	}

	private static void putLongPref(Context context, String key, long value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.apply();
	}
	
	public static void putStringPref(Context context, String key, String value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.apply();
	}
}
