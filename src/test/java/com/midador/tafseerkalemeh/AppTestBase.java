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

    public static void link(Context context) throws IOException {
        Path link = Paths.get("/data/data", context.getPackageName());
        Files.createDirectories(link.getParent());
        if (Files.exists(link, LinkOption.NOFOLLOW_LINKS)) {
            if (!Files.isSymbolicLink(link)) {
                throw new IOException(link + " exists and is not a symlink; not touching it");
            }
            Files.delete(link);
        }
        Files.createSymbolicLink(link, context.getDataDir().toPath());
        context.getDatabasePath("x").getParentFile().mkdirs();
    }

    /** Runs the main looper (and the app's background work) until an activity is started. */
    public static Intent awaitStartedIntent() {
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
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
