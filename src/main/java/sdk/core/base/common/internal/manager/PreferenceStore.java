/*
 * Wraps two private SharedPreferences files. get, put and hasPassword use the password file, while
 * the flag, the per-user play-time values written by TaskManager and the orientation live in the
 * state file. Writes use apply, which updates the in-memory values at once and writes the file in
 * the background.
 */
package sdk.core.base.common.internal.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The mode's saved state. Strings (the passwords) are kept in a file of their own, the flag,
 * the users' times and the orientation in another.
 */
public class PreferenceStore {

    private static final String PASSWORD_FILE = "hykb_fcm_password";
    private static final String STATE_FILE = "hykb_fcm";
    private static final String KEY_FLAG = "fcm_mode";
    private static final String KEY_ORIENTATION = "orientation";

    public static class Holder {
        public static final PreferenceStore INSTANCE = new PreferenceStore();
    }

    private SharedPreferences passwords(Context context) {
        return context.getSharedPreferences(PASSWORD_FILE, Context.MODE_PRIVATE);
    }

    private SharedPreferences state(Context context) {
        return context.getSharedPreferences(STATE_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Reads and writes only the password file, so these keys never mix with the state file's keys.
     */
    public String get(Context context, String key, String defaultValue) {
        return passwords(context).getString(key, defaultValue);
    }

    public void put(Context context, String key, String value) {
        passwords(context).edit().putString(key, value).apply();
    }

    /**
     * Whether a password is stored. Only passwords are saved with put, and the key they are saved
     * under belongs to the screen that saves them, so any non-empty string in their file counts.
     */
    public boolean hasPassword(Context context) {
        for (Object value : passwords(context).getAll().values()) {
            // Non-string and empty values are skipped: a file holding only {"k": ""} gives false.
            if (value instanceof String && !((String) value).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the mode is on. */
    public void saveFlag(Context context, boolean on) {
        state(context).edit().putBoolean(KEY_FLAG, on).apply();
    }

    /**
     * Keys are user ids as TaskManager passes them; an unknown user reads as defaultValue.
     */
    public long getLong(Context context, String key, long defaultValue) {
        return state(context).getLong(key, defaultValue);
    }

    public void saveLong(Context context, String key, long value) {
        state(context).edit().putLong(key, value).apply();
    }

    /** The game's orientation, an ActivityInfo.SCREEN_ORIENTATION_* value. */
    public void saveOrientation(Context context, int orientation) {
        state(context).edit().putInt(KEY_ORIENTATION, orientation).apply();
    }

    /**
     * Returns defaultValue until FcmManager.start has saved the game's orientation.
     */
    public int getOrientation(Context context, int defaultValue) {
        return state(context).getInt(KEY_ORIENTATION, defaultValue);
    }
}
