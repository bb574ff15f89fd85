package startup;

import android.app.Activity;
import android.content.Intent;

import com.midador.tafseer.MainActivity;

/**
 * Posted by the splash once both databases hold rows: opens the home screen and closes the splash.
 */
public final class StartupRunnable implements Runnable {
    public final Activity activity;

    public StartupRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing the splash means back from the home screen does not return to it.
        activity.finish();
    }
}
