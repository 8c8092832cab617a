package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * post runs a task on the main looper; execute runs it on a background thread (a cached pool, so
 * tasks that sleep do not hold up others).
 */
public class MainThreadExecutor {

    public volatile static MainThreadExecutor instance;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService pool = Executors.newCachedThreadPool();

    public static MainThreadExecutor getInstance() {
        if (instance == null) {
            synchronized (MainThreadExecutor.class) {
                if (instance == null) {
                    instance = new MainThreadExecutor();
                }
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
