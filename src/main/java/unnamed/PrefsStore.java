/*
 * String-keyed storage for strings, booleans, ints and longs, with a fallback value on each read;
 * PermissionHelper writes permission outcomes into it with putInt.
 */
package unnamed;

/**
 * Key-value store behind AppConfig's settings.
 */
public interface PrefsStore {

    void putString(String key, String value);

    String getString(String key, String defValue);

    void putBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defValue);

    void putInt(String key, int value);

    int getInt(String key, int defValue);

    void putLong(String key, long value);

    long getLong(String key, long defValue);

    void remove(String key);

    void clear();
}
