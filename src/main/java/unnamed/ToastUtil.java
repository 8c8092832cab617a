package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from any thread: show posts itself to the main looper.
 */
public class ToastUtil {

    public static Context context;

    public static void init(Context context) {
        ToastUtil.context = context;
    }

    public static void show(final String msg) {
        if (context == null) {
            return;
        }
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
