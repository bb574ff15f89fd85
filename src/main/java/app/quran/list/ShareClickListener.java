/*
 * Shares one verse as plain text through the system chooser. On click it builds a subject from the
 * sura name, the verse label and the verse number. The body repeats that line and adds, after a
 * blank line, the text of the record passed as translation, then the translatorName string and the
 * app link from resources. Both mode branches build and send the same intent.
 */
package app.quran.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.midador.tafseerkalemeh.R;

import app.quran.db.Verse;
import app.reader.AudioDownloadHelper;

public final class ShareClickListener implements View.OnClickListener {
    /**
     * Chooses a switch branch, but every value produces the same text and intent.
     */
    public final int mode;
	public final QuranTextAdapter adapter;
	public final Verse verse;
	public final Verse translation;
	/**
	 * Appended after the translation line exactly as given; AyahMenuClickListener passes the
	 * translation database's text here.
	 */
	public final String translatorName;

	public ShareClickListener(QuranTextAdapter adapter, Verse verse, Verse translation, String translatorName, int i) {
        this.mode = i;
		this.adapter = adapter;
		this.verse = verse;
		this.translation = translation;
		this.translatorName = translatorName;
	}

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        QuranTextAdapter adapter = this.adapter;
        Verse verse = this.verse;
        Verse translation = this.translation;
        String translatorName = this.translatorName;
		switch(i) {
			case 0: {
				Context context = adapter.context;
				StringBuilder sb = new StringBuilder();
				AudioDownloadHelper audioDownloadHelper = new AudioDownloadHelper();
				// The subject is the sura name, ", ", the verse label, " " and the verse number;
				// suraName must parse as an integer.
				TextAppender.appendStrings(sb, audioDownloadHelper.getSuraName(adapter.context, Integer.parseInt(verse.suraName)), ", ", adapter.context.getString(R.string.verse), " ");
				sb.append(verse.verseText);
				StringBuilder sb2 = new StringBuilder();
				AudioDownloadHelper audioDownloadHelper2 = new AudioDownloadHelper();
				TextAppender.appendStrings(sb2, audioDownloadHelper2.getSuraName(adapter.context, Integer.parseInt(verse.suraName)), ", ", adapter.context.getString(R.string.verse), " ");
				// The body repeats the subject line, then adds a blank line, the translation
				// record's text and a newline before translatorName.
				TextAppender.appendStrings(sb2, verse.verseText, "\n\n", translation.verseStripedText, "\n");
				sb2.append(translatorName);
				sb2.append("\n\n");
				sb2.append(adapter.context.getString(R.string.app_url));
				String sb3 = sb2.toString();
				Intent intent = new Intent("android.intent.action.SEND");
				intent.setType("text/plain");
				intent.putExtra("android.intent.extra.SUBJECT", sb.toString());
				intent.putExtra("android.intent.extra.TEXT", sb3);
				// Wrapping the intent in a chooser titled Share asks the user to pick the target
				// app every time.
				context.startActivity(Intent.createChooser(intent, "Share"));
				break;
			}
			default: {
				Context context = adapter.context;
				StringBuilder sb = new StringBuilder();
				AudioDownloadHelper audioDownloadHelper = new AudioDownloadHelper();
				// Same subject as the first branch.
				TextAppender.appendStrings(sb, audioDownloadHelper.getSuraName(adapter.context, Integer.parseInt(verse.suraName)), ", ", adapter.context.getString(R.string.verse), " ");
				sb.append(verse.verseText);
				StringBuilder sb2 = new StringBuilder();
				AudioDownloadHelper audioDownloadHelper2 = new AudioDownloadHelper();
				TextAppender.appendStrings(sb2, audioDownloadHelper2.getSuraName(adapter.context, Integer.parseInt(verse.suraName)), ", ", adapter.context.getString(R.string.verse), " ");
				// Same body as the first branch.
				TextAppender.appendStrings(sb2, verse.verseText, "\n\n", translation.verseStripedText, "\n");
				sb2.append(translatorName);
				sb2.append("\n\n");
				sb2.append(adapter.context.getString(R.string.app_url));
				String sb3 = sb2.toString();
				Intent intent = new Intent("android.intent.action.SEND");
				intent.setType("text/plain");
				intent.putExtra("android.intent.extra.SUBJECT", sb.toString());
				intent.putExtra("android.intent.extra.TEXT", sb3);
				context.startActivity(Intent.createChooser(intent, "Share"));
				break;
			}
		}
   }
}
