/*
 * Implements several unrelated callback interfaces in one class, with the int kind fixed at
 * construction. Only createExtractors switches on kind. Kind 0x0c yields whatever
 * ExtractorsFactory.EMPTY gives, 0x0d a single FLV extractor, 0x0f a single AC-4 extractor, and
 * any other kind a single-PMT transport-stream extractor. The download start, pause and cancel
 * callbacks do nothing. The ID3 frame predicate, the span predicate and the device-type extractor
 * ignore kind, so every static instance behaves alike for them.
 */
package app.listeners;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.common.base.Predicate;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.List;
import java.util.Map;

import download.OnCancelListener;
import download.OnPauseListener;
import download.OnStartListener;

// kind selects which of the implemented callbacks this instance serves
public final class MultiTypeCallback implements OnStartListener, OnPauseListener, OnCancelListener, ExtractorsFactory, Id3Decoder.FramePredicate, Predicate<Object>, LibraryVersionComponent.VersionExtractor<Context> {
    /**
     * Kind 0x0c has no named instance here but is still handled by the extractor switch below.
     */
    public static final MultiTypeCallback downloadPauseListener = new MultiTypeCallback(0x00); public static final MultiTypeCallback defaultSources = new MultiTypeCallback(0x01); public static final MultiTypeCallback downloadStartListener = new MultiTypeCallback(0x02); public static final MultiTypeCallback cursorRowReader = new MultiTypeCallback(0x03); public static final MultiTypeCallback deviceTypeExtractor = new MultiTypeCallback(0x04); public static final MultiTypeCallback downloadCancelListener = new MultiTypeCallback(0x05); public static final MultiTypeCallback recordParser = new MultiTypeCallback(0x06); public static final MultiTypeCallback typeFilter = new MultiTypeCallback(0x08); public static final MultiTypeCallback tsExtractorsFactory = new MultiTypeCallback(0x0b); public static final MultiTypeCallback flvExtractorsFactory = new MultiTypeCallback(0x0d); public static final MultiTypeCallback uuidReader = new MultiTypeCallback(0x0e); public static final MultiTypeCallback ac4ExtractorsFactory = new MultiTypeCallback(0x0f); public static final MultiTypeCallback sizeLimitReader = new MultiTypeCallback(0x10); public static final MultiTypeCallback dbSyncHandler = new MultiTypeCallback(0x11); public static final MultiTypeCallback dbCloseHandler = new MultiTypeCallback(0x12); public static final MultiTypeCallback dbResetHandler = new MultiTypeCallback(0x13); public static final MultiTypeCallback dbVersionHandler = new MultiTypeCallback(0x15); public static final MultiTypeCallback dbSchemaHandler = new MultiTypeCallback(0x16); public static final MultiTypeCallback dbMigrationHandler = new MultiTypeCallback(0x17);

    /**
     * Read only by createExtractors; every other callback gives the same result whatever the kind.
     */
    public final int kind;
    public MultiTypeCallback(int kind) { this.kind = kind; }

    /**
     * The Uri and response headers are ignored, so the chosen extractors depend on kind alone.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) { return createExtractors(); }
    @Override
    public Extractor[] createExtractors() {
        switch (kind) {
            case 0x0c: return defaultInitializers();
            case 0x0d: return new Extractor[]{new FlvExtractor()};
            case 0x0f: return new Extractor[]{new Ac4Extractor()};
            // Example: tsExtractorsFactory (0x0b) lands here, and so does every instance named for
            // an unrelated role, since only 0x0c, 0x0d and 0x0f have their own cases; no payload
            // reader flags are set.
            default: return new Extractor[]{new TsExtractor(TsExtractor.MODE_SINGLE_PMT, 0, TsExtractor.DEFAULT_TIMESTAMP_SEARCH_BYTES)};
        }
    }
    private final Extractor[] defaultInitializers() {
        // ExtractorsFactory.EMPTY yields an empty array, so kind 0x0c supplies no extractors.
        return ExtractorsFactory.EMPTY.createExtractors();
    }
    @Override
    public void onStart() {}
    @Override
    public void onPause() {}
    @Override
    public void onCancel() {}
    @Override
    public boolean evaluate(int type, int method, int class_, int field, int i6) {
        return (method == 0x43 && class_ == 0x4f && field == 0x4d && (i6 == 0x4d || type == 0x02)) ||
               (method == 0x4d && class_ == 0x4c && field == 0x4c && (i6 == 0x54 || type == 0x02));
    }
    @Override
    public String extract(Context context) {
        // Checks run in order and the first match wins, so a device reporting both television and
        // watch features yields "tv". Only the television check has no SDK gate; the others need
        // SDK 20, 23 and 26 (0x14, 0x17, 0x1a). An empty string means no feature matched.
        int sdk = Build.VERSION.SDK_INT;
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) return "tv";
        if (sdk >= 0x14 && context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) return "watch";
        if (sdk >= 0x17 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) return "auto";
        if (sdk >= 0x1a && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) return "embedded";
        return "";
    }

    @Override
    public boolean apply(Object input) { return input instanceof AbsoluteSizeSpan || input instanceof RelativeSizeSpan; }
}
