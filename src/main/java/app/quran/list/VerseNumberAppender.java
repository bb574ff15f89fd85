/*
 * Appends the sura name for a numeric string, then a separator. str must parse as an int, or
 * NumberFormatException is thrown. The adapters pass in a new AudioDownloadHelper on each call.
 */
package app.quran.list;

import android.content.Context;

import app.reader.AudioDownloadHelper;

public final class VerseNumberAppender {
    public static void appendFormattedNumber(String str, AudioDownloadHelper audioDownloadHelper, Context context, StringBuilder builder, String str2) {
        builder.append(audioDownloadHelper.getSuraName(context, Integer.parseInt(str)));
        builder.append(str2);
    }
}
