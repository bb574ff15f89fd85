/*
 * Covers two reading-screen rules. ZipExtractor drops an entry's first folder and refuses paths
 * that leave the target directory. RepeatTouchListener fires once on press and then repeats on a
 * timer until release. The timer is stepped with idle(), so the expected click counts do not
 * depend on real time.
 */
package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.midador.tafseerkalemeh.AppTestBase;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;

public class ReaderRulesTest extends AppTestBase {

    /**
     * Each entry's content is its own name in UTF-8, so any extracted file can be matched to its
     * entry.
     */
    private File zip(String... names) throws Exception {
        File file = File.createTempFile("test", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes("UTF-8"));
            }
        }
        return file;
    }

    @Test
    public void zipExtractorDropsTheTopFolderAndRefusesEntriesOutsideTheTarget() throws Exception {
        File target = new File(context.getFilesDir(), "7");
        // "001/001001.mp3" lands as target/001001.mp3 because the top folder is dropped. An entry
        // with no folder, like "plain.mp3", is written unchanged.
        assertTrue(ZipExtractor.unzip(zip("001/001001.mp3", "plain.mp3").getPath(), target.getPath()));
        assertTrue(new File(target, "001001.mp3").exists());
        assertTrue(new File(target, "plain.mp3").exists());

        // After "top" is dropped, "../../escaped.mp3" resolves above the target. unzip returns
        // false and writes nothing there.
        assertFalse(ZipExtractor.unzip(zip("top/../../escaped.mp3").getPath(), target.getPath()));
        assertFalse(new File(context.getFilesDir(), "escaped.mp3").exists());
        // A missing archive yields false rather than an exception.
        assertFalse(ZipExtractor.unzip(new File(target, "missing.zip").getPath(), target.getPath()));
    }

    @Test
    public void holdingRepeatsAfterTheFirstDelayThenAtTheInterval() {
        int[] clicks = new int[1];
        // Uses a first delay of 600 ms and then 100 ms between repeats. DOWN clicks once at once,
        // nothing happens by 599 ms, the second click comes at 600 ms, and the clicks at 700 and
        // 800 ms bring the count to 4.
        RepeatTouchListener hold = new RepeatTouchListener(600, 100, v -> clicks[0]++);
        View button = new View(context);
        long now = SystemClock.uptimeMillis();
        hold.onTouch(button, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(1, clicks[0]);
        idle(599);
        assertEquals(1, clicks[0]);
        idle(1);
        assertEquals(2, clicks[0]);
        idle(200);
        assertEquals(4, clicks[0]);
        // UP stops the timer, so a further second adds no clicks, and it leaves the view
        // unpressed.
        hold.onTouch(button, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(1000);
        assertEquals(4, clicks[0]);
        assertFalse(button.isPressed());
    }
}
