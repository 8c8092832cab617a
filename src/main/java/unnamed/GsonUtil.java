/*
 * Shares two Gson instances through one lazily created object: the default one, which drops null
 * fields, and one that writes them as JSON nulls.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {

    public volatile static GsonUtil instance;
    public final Gson gson = new Gson();
    public final Gson gsonSerializeNulls = new GsonBuilder().serializeNulls().create();

    /**
     * Double-checked locking on the volatile field creates the instance only once, even when
     * several threads call this at the same time.
     */
    public static GsonUtil getInstance() {
        if (instance == null) {
            synchronized (GsonUtil.class) {
                if (instance == null) {
                    instance = new GsonUtil();
                }
            }
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Keeps null map values as JSON nulls instead of dropping the keys.
     */
    public Gson getGsonSerializeNulls() {
        return gsonSerializeNulls;
    }
}
