package unnamed;

import android.content.Context;

/**
 * Vendor ad module, loaded by class name when it is part of the build.
 */
public interface VivoAdInterface {
    void init(Context context);
}
