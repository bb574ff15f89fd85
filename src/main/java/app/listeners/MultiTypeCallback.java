package app.listeners;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import m4.c0_2;

import x4.a0_2;

// kind selects which of the implemented callbacks this instance serves
public final class MultiTypeCallback implements u2.b_2, u2.d_2, u2.f_2, t3.l_2.b_2, o5.g_2, c4.j_2.b_2, d4.m_2, u4.g_2.a_2, u7.g_2, i9.f_2.a_2, k8.a_2.a_3 {
    /**
     * Kinds 0x07, 0x09, 0x0a, 0x0c and 0x14 have no named instance here but are still handled by
     * some switches below.
     */
    public static final MultiTypeCallback blobConcatenator = new MultiTypeCallback(0x00); public static final MultiTypeCallback defaultSources = new MultiTypeCallback(0x01); public static final MultiTypeCallback timeoutMapper = new MultiTypeCallback(0x02); public static final MultiTypeCallback cursorRowReader = new MultiTypeCallback(0x03); public static final MultiTypeCallback tvFeatureDetector = new MultiTypeCallback(0x04); public static final MultiTypeCallback sourceFactory = new MultiTypeCallback(0x05); public static final MultiTypeCallback recordParser = new MultiTypeCallback(0x06); public static final MultiTypeCallback typeFilter = new MultiTypeCallback(0x08); public static final MultiTypeCallback sizeReader = new MultiTypeCallback(0x0b); public static final MultiTypeCallback nameReader = new MultiTypeCallback(0x0d); public static final MultiTypeCallback uuidReader = new MultiTypeCallback(0x0e); public static final MultiTypeCallback baseAddressReader = new MultiTypeCallback(0x0f); public static final MultiTypeCallback sizeLimitReader = new MultiTypeCallback(0x10); public static final MultiTypeCallback dbSyncHandler = new MultiTypeCallback(0x11); public static final MultiTypeCallback dbCloseHandler = new MultiTypeCallback(0x12); public static final MultiTypeCallback dbResetHandler = new MultiTypeCallback(0x13); public static final MultiTypeCallback dbVersionHandler = new MultiTypeCallback(0x15); public static final MultiTypeCallback dbSchemaHandler = new MultiTypeCallback(0x16); public static final MultiTypeCallback dbMigrationHandler = new MultiTypeCallback(0x17);

    public final int kind;
    public MultiTypeCallback(int kind) { this.kind = kind; }

    @Override
    public d4.i_2[] k(Uri uri, Map map) { return d4.l_2.a(this, uri, map); }
    @Override
    public d4.i_2[] f() {
        // Every kind not listed, including kinds used for unrelated roles, gets the default array.
        switch (kind) {
            case 0x0c: return defaultInitializers();
            case 0x0d: return new d4.i_2[]{new g4.b_2()};
            case 0x0f: return new d4.i_2[]{new m4.c_2()};
            default: return new d4.i_2[]{new c0_2(1, 0, 112800)};
        }
    }
    private final d4.i_2[] defaultInitializers() {
        return d4.l_2.b();
    }
    @Override
    public void a() { c4.k_2.a(); }
    @Override
    public void l() {}
    @Override
    public void j() {}
    /**
     * Kind 0x0a casts to c4.h_2.a_2; every other kind expects a0_2.c_2, so a mismatched argument
     * throws ClassCastException.
     */
    @Override
    public void c(Object in) {
        switch (kind) {
            case 0x0a: ((c4.h_2.a_2) in).b(); break;
            default: ((a0_2.c_2) in).b.a(); break;
        }
    }
    @Override
    public void b() {}
    @Override
    public boolean d(int type, int method, int class_, int field, int i6) {
        // True for the first four bytes spelling "COMM" or "MLLT" in ASCII; when type is 2, the
        // fourth byte is not checked.
        return (method == 0x43 && class_ == 0x4f && field == 0x4d && (i6 == 0x4d || type == 0x02)) ||
               (method == 0x4d && class_ == 0x4c && field == 0x4c && (i6 == 0x54 || type == 0x02));
    }
    @Override
    public String g(Object in) {
        Context context = (Context) in;
        // Feature checks run in fixed order, so a device reporting several types gets the first
        // match; an unmatched device yields an empty string.
        int sdk = Build.VERSION.SDK_INT;
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) return "tv";
        // Each later feature is only queried from the SDK level that defines it: 20, 23 and 26.
        if (sdk >= 0x14 && context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) return "watch";
        if (sdk >= 0x17 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) return "auto";
        if (sdk >= 0x1a && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) return "embedded";
        return "";
    }

    @Override
    public Object e(JsonReader reader) throws IOException {
        switch (kind) {
            case 0x16: return k8.a_2.d(reader);
            default: {
                reader.beginObject();
                Long baseAddress = null; Long size = null; String name = null; String uuid = null;
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    switch (key) {
                        case "name": name = reader.nextString(); if (name == null) throw new NullPointerException("Null name"); break;
                        case "size": size = reader.nextLong(); break;
                        // Flag 0x02 is Base64.NO_WRAP; the decoded bytes are turned into text with
                        // j8.a0_2.a as the charset.
                        case "uuid": uuid = new String(Base64.decode(reader.nextString(), 0x02), j8.a0_2.a); break;
                        case "baseAddress": baseAddress = reader.nextLong(); break;
                        default: reader.skipValue(); break;
                    }
                }
                reader.endObject();
                String b = ""; if (baseAddress == null) b += " baseAddress";
                if (size == null) b += " size";
                if (name == null) b += " name";
                // Lists every missing field in one message, for example "Missing required
                // properties: size name".
                if (!b.isEmpty()) throw new IllegalStateException("Missing required properties:" + b);
                return new j8.n_2(baseAddress, size, name, uuid, null);
            }
        }
    }

    @Override
    public boolean apply(Object input) { return input instanceof AbsoluteSizeSpan || input instanceof RelativeSizeSpan; }

    @Override
    public Object apply_2(Object input) {
        switch (kind) {
            case 0x03: {
                Throwable cause = (Throwable) input;
                throw new u3.a_2("Timed out while trying to open db.", cause);
            }
            case 0x04: {
                Cursor cursor = (Cursor) input;
                ArrayList list = new ArrayList<>();
                // Columns 1 to 3 hold the name, an int priority and optional Base64 extras; null
                // extras stay null.
                while (cursor.moveToNext()) {
                    o3.i_2.a_2 builder = o3.i_2.a();
                    builder.a(cursor.getString(1));
                    l3.d_2 priority = w3.a_2.b(cursor.getInt(2));
                    o3.b_2.b_3 contextBuilder = (o3.b_2.b_3) builder;
                    contextBuilder.c = priority;
                    String extras = cursor.getString(3);
                    contextBuilder.b = extras == null ? null : Base64.decode(extras, 0);
                    list.add(contextBuilder.b());
                }
                return list;
            }
            default: {
                Cursor cursor = (Cursor) input;
                ArrayList list = new ArrayList<>();
                int total = 0;
                // First pass sums the lengths so the result is allocated once; blobs of 3 and 5
                // bytes give an 8 byte array. No rows gives an empty array.
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    list.add(blob);
                    // A null blob would throw here, and a total over Integer.MAX_VALUE overflows.
                    total += blob.length;
                }
                byte[] result = new byte[total];
                int offset = 0;
                for (int index = 0; index < list.size(); index++) {
                    byte[] chunk = (byte[]) list.get(index);
                    System.arraycopy(chunk, 0, result, offset, chunk.length);
                    offset += chunk.length;
                }
                return result;
            }
        }
    }
}
