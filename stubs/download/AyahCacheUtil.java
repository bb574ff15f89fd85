// Stand-in for the download library the app was written against: its one-time set-up, which
// makes the main-thread handler that delivers every callback.
package download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AyahCacheUtil {
    static Handler mainHandler;

    private AyahCacheUtil() {
    }

    public static void initialize(Context context) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }
}
