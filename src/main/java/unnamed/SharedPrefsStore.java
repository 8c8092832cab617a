/*
 * Implements PrefsStore by passing each get and put straight to one private SharedPreferences file
 * named NAME, and writes every change through apply().
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * PrefsStore on the app's SharedPreferences. apply() updates the in-memory map at once, so a read
 * right after a write sees the new value.
 */
public class SharedPrefsStore implements PrefsStore {

    public static final String NAME = "app_config";
    public final SharedPreferences sp;

    public SharedPrefsStore() {
        // Takes the context from the AppConfig singleton, so AppConfig must already hold its
        // context when a store is built.
        sp = AppConfig.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    @Override
    public String getString(String key, String defValue) {
        // Each getter returns defValue only when the key is absent; SharedPreferences throws
        // ClassCastException for a key stored with another type.
        return sp.getString(key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    @Override
    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    @Override
    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    @Override
    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    @Override
    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    @Override
    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    @Override
    public void clear() {
        // Empties the whole app_config file, including keys other code wrote there.
        sp.edit().clear().apply();
    }
}
