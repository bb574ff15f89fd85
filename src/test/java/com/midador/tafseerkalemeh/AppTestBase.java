package com.midador.tafseerkalemeh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Host stand-in: the app hard-codes "/data/data/<package>/..." as a device has it; Robolectric keeps
 * each test's data dir elsewhere, so /data/data/<package> is linked to it before an activity starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Context context;

    @Before
    public void linkDataDir() throws IOException {
        context = RuntimeEnvironment.getApplication();
        link(context);
    }

    /**
     * Each test gets its own data dir, so the link is rebuilt every time. A real directory at that
     * path is never replaced.
     */
    public static void link(Context context) throws IOException {
        Path link = Paths.get("/data/data", context.getPackageName());
        Files.createDirectories(link.getParent());
        // NOFOLLOW_LINKS lets a dangling link from an earlier test count as existing. Otherwise
        // createSymbolicLink would fail on it.
        if (Files.exists(link, LinkOption.NOFOLLOW_LINKS)) {
            if (!Files.isSymbolicLink(link)) {
                throw new IOException(link + " exists and is not a symlink; not touching it");
            }
            Files.delete(link);
        }
        Files.createSymbolicLink(link, context.getDataDir().toPath());
        // Creates the databases folder so copies into it can open their target. "x" only serves to
        // reach the parent.
        context.getDatabasePath("x").getParentFile().mkdirs();
    }

    /** Starts the app as its user does: the splash installs the databases and opens the home screen. */
    public static Activity startApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(cls, launch).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // The splash starts the next screen itself. Robolectric only records that start, so it is
        // run here.
        return awaitNextActivity();
    }

    /** Lets queued main-thread work (and delays up to the given time) run. */
    public static void idle(long millis) {
        // Moves the main looper's clock forward by millis, running every task that falls due. 0
        // runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits until the condition holds, running the main looper's due work (background results
     * posted to it) without moving its clock, so screens' animations stay where they are.
     */
    public static void awaitMain(java.util.function.BooleanSupplier condition) {
        // 500 rounds of a 20 ms sleep: roughly 10 s of waiting before giving up.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** Runs the main looper (and the app's background work) until an activity is started. */
    public static Intent awaitStartedIntent() {
        // 300 rounds, each moving the clock 100 ms and sleeping 20 ms. That gives 30 s of looper
        // time and at least 6 s of real time for background work.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no activity was started");
    }

    /** Waits for the next started activity and runs it, as the system would. */
    public static Activity awaitNextActivity() {
        Intent next = awaitStartedIntent();
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup brings the started activity to resumed and visible, as the system would.
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
