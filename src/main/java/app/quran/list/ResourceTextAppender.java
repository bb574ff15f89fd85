/*
 * Appends a string resource and then a separator to a builder that the caller owns, so the list
 * adapters can assemble labels piece by piece.
 */
package app.quran.list;

import android.content.Context;

public final class ResourceTextAppender {
    public static void appendResourceText(Context context, int resId, StringBuilder builder, String str) {
        builder.append(context.getString(resId));
        builder.append(str);
    }
}
