package com.midador.tafseerkalemeh;

import android.content.Context;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.Before;
import org.junit.runner.RunWith;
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
}
