package unnamed;

import android.app.Activity;

/**
 * Size of the feed ad: as wide as the screen, with a 16:9 picture.
 */
public class NativeAdHelper {

    public static volatile float adHeight;

    /**
     * Measures the ad height for the activity's current screen width.
     */
    public static void prepare(Activity activity) {
        adHeight = ScreenUtil.getWidth(activity) * 9f / 16f;
    }

    /**
     * The height prepare measured, measuring first when it has not run.
     */
    public static float getAdHeight(Activity activity) {
        if (adHeight <= 0) {
            prepare(activity);
        }
        return adHeight;
    }
}
