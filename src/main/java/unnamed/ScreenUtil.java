/*
 * Screen size in pixels, taken from the context's current display metrics, so the values follow
 * rotation.
 */
package unnamed;

import android.content.Context;

public class ScreenUtil {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
