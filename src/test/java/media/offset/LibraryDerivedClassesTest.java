/*
 * Robolectric tests that build objects directly and check them: ObjectKey's equality and
 * disk-cache digest, OffsetInput and OffsetOutput, which wrap ExoPlayer extractor input and output
 * and shift positions by a fixed amount, and the static factories and filters on
 * MultiTypeCallback. Sources are in-memory byte arrays and sinks are anonymous classes, so no
 * activity or network is involved.
 */
package media.offset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import app.key.ObjectKey;
import app.listeners.MultiTypeCallback;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryDerivedClassesTest {

    @Test
    public void objectKeysOfEqualValuesAreEqualAndDigestTheValuesText() throws Exception {
        assertEquals(new ObjectKey("v1"), new ObjectKey("v1"));
        assertEquals(new ObjectKey("v1").hashCode(), new ObjectKey("v1").hashCode());
        assertNotEquals(new ObjectKey("v1"), new ObjectKey("v2"));
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // The digest must equal SHA-256 of "42" as UTF-8, so updateDiskCacheKey feeds the value's
        // text, not its binary form.
        new ObjectKey(42).updateDiskCacheKey(digest);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("42".getBytes(StandardCharsets.UTF_8)), digest.digest());
    }

    @Test
    public void offsetInputShiftsPositionsAndLengthWhileReadsPassThrough() throws Exception {
        byte[] data = "0123456789".getBytes(StandardCharsets.US_ASCII);
        ByteArrayDataSource source = new ByteArrayDataSource(data);
        // open returns the full length, 10.
        long length = source.open(new DataSpec(android.net.Uri.EMPTY));
        DefaultExtractorInput real = new DefaultExtractorInput(source, 0, length);
        // The inner input is already at 4, so OffsetInput with offset 3 reports position 4 - 3 = 1
        // and length 10 - 3 = 7.
        real.skipFully(4);
        OffsetInput input = new OffsetInput(real, 3);
        assertEquals(1, input.getPosition());
        assertEquals(7, input.getLength());
        byte[] two = new byte[2];
        // Reads pass straight through, giving the bytes at inner positions 4 and 5, "45"; the
        // inner position becomes 6, reported as 3.
        input.readFully(two, 0, 2);
        assertEquals("45", new String(two, StandardCharsets.US_ASCII));
        assertEquals(3, input.getPosition());
        // Peeking 2 from inner 6 reaches 8, reported as 8 - 3 = 5.
        assertTrue(input.advancePeekPosition(2, false));
        assertEquals(5, input.getPeekPosition());
        // Skipping one byte moves the inner input from 6 to 7, checked on the inner input itself.
        assertTrue(input.skipFully(1, false));
        assertEquals(7, real.getPosition());
    }

    @Test
    public void offsetOutputShiftsSeekPositionsButNotTimes() {
        SeekMap[] seen = new SeekMap[1];
        ExtractorOutput sink = new ExtractorOutput() {
            @Override public TrackOutput track(int id, int type) { return null; }
            @Override public void endTracks() { }
            @Override public void seekMap(SeekMap seekMap) { seen[0] = seekMap; }
        };
        // The Unseekable map's start position 500 is shifted by 1000 to 1500, while the time of 0,
        // the duration of 9000 and the unseekable flag pass through unchanged.
        new OffsetOutput(1000, sink).seekMap(new SeekMap.Unseekable(9000, 500));
        SeekMap.SeekPoints points = seen[0].getSeekPoints(0);
        assertEquals(new SeekPoint(0, 1500), points.first);
        assertEquals(9000, seen[0].getDurationUs());
        assertFalse(seen[0].isSeekable());
    }

    @Test
    public void multiTypeCallbackAnswersEachKeptRole() {
        // Each factory's first extractor has the expected type.
        assertTrue(MultiTypeCallback.tsExtractorsFactory.createExtractors()[0] instanceof TsExtractor);
        assertTrue(MultiTypeCallback.flvExtractorsFactory.createExtractors()[0] instanceof FlvExtractor);
        // With this flag value the factory returns an empty array.
        assertEquals(0, new MultiTypeCallback(0x0c).createExtractors().length);

        // ID3 frames kept: COMM and MLLT; in version 2 the fourth byte is not checked
        assertTrue(MultiTypeCallback.typeFilter.evaluate(3, 'C', 'O', 'M', 'M'));
        assertTrue(MultiTypeCallback.typeFilter.evaluate(3, 'M', 'L', 'L', 'T'));
        assertTrue(MultiTypeCallback.typeFilter.evaluate(2, 'C', 'O', 'M', 0));
        // TIT2 is not among the kept frames, so it is rejected.
        assertFalse(MultiTypeCallback.typeFilter.evaluate(3, 'T', 'I', 'T', '2'));

        // As a span filter it keeps AbsoluteSizeSpan and rejects StyleSpan.
        assertTrue(MultiTypeCallback.typeFilter.apply(new AbsoluteSizeSpan(12)));
        assertFalse(MultiTypeCallback.typeFilter.apply(new StyleSpan(1)));

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", MultiTypeCallback.deviceTypeExtractor.extract(context));
    }
}
