/*
 * Builds and shows a bottom-sheet menu for one verse row when it is tapped. On each click it reads
 * the verse's translation text (from the database named by the adapter's dbName when
 * useTranslation is nonzero, otherwise from the default translation database) and the verse's
 * bookmark state. It then labels the bookmark card as add or remove, sets a title from the sura
 * name and verse number, and hands the three cards to BottomSheetClickListener and
 * ShareClickListener. The mode chosen by QuranTextAdapter (0 for the menu strip, 1 for the card)
 * only changes the action codes given to those listeners. Every database is opened and closed
 * within the click.
 */
package app.quran.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.midador.tafseerkalemeh.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.quran.db.FavoriteDatabase;
import app.quran.db.NamedTranslateDatabase;
import app.quran.db.TranslateDatabase;
import app.quran.db.Verse;
import app.reader.AudioDownloadHelper;

/**
 * The translation text and bookmark state are read at click time through the holder's verseId,
 * while the title comes from the Verse fixed when this listener was built.
 */
public final class AyahMenuClickListener implements View.OnClickListener {
    /**
     * 0 gives BottomSheetClickListener codes 2 and 3 and share mode 1; any other value gives codes
     * 0 and 1 and share mode 0.
     */
    public final int mode;
    public final QuranTextAdapter adapter;
    public final QuranTextAdapter.QuranTextViewHolder holder;
    /**
     * Record whose suraName and verseText build the sheet title; it is also passed on to
     * ShareClickListener.
     */
    public final Verse verse;
    /**
     * Passed unchanged as the translation argument of ShareClickListener; QuranTextAdapter fills
     * it with the AyahDatabase record.
     */
    public final Verse translation;

    public AyahMenuClickListener(QuranTextAdapter adapter, QuranTextAdapter.QuranTextViewHolder holder, Verse verse, Verse translation, int i) {
        this.mode = i;
        this.adapter = adapter;
        this.holder = holder;
        this.verse = verse;
        this.translation = translation;
    }

    // Opens the verse menu as a bottom sheet (bookmark, share and the remaining action)
    @Override
    public final void onClick(View view) {
        Verse verse;
        Boolean isFavorite;
        String str;
        int i = this.mode;
        QuranTextAdapter quranTextAdapter = this.adapter;
        QuranTextAdapter.QuranTextViewHolder quranTextViewHolder = this.holder;
        Verse verse2 = this.verse;
        Verse verse3 = this.translation;
        switch (i) {
            case 0:
                quranTextAdapter.getClass();
                BottomSheetDialog aVar = new BottomSheetDialog(quranTextAdapter.context);
                aVar.setContentView((int) R.layout.bottom_open_with_ayah);
                TextView textView = (TextView) aVar.findViewById(R.id.name);
                CardView cardView = (CardView) aVar.findViewById(R.id.card_1z);
                CardView cardView2 = (CardView) aVar.findViewById(R.id.card_2z);
                CardView cardView3 = (CardView) aVar.findViewById(R.id.card_3z);
                ImageView imageView = (ImageView) aVar.findViewById(R.id.logo_bookmark);
                TextView textView2 = (TextView) aVar.findViewById(R.id.text_bookmark);
                // Nonzero useTranslation uses the database named by dbName and zero uses
                // TranslateDatabase. The verseStripedText found here is passed to
                // ShareClickListener in its translatorName slot.
                if (quranTextAdapter.useTranslation != 0) {
                    NamedTranslateDatabase namedTranslateDatabase = new NamedTranslateDatabase(quranTextAdapter.context, quranTextAdapter.dbName);
                    namedTranslateDatabase.open();
                    Verse findById = namedTranslateDatabase.findById(quranTextViewHolder.verseId);
                    namedTranslateDatabase.helper.close();
                    str = findById.verseStripedText;
                } else {
                    TranslateDatabase translateDatabase = new TranslateDatabase(quranTextAdapter.context);
                    translateDatabase.open();
                    Verse findById2 = translateDatabase.findById(quranTextViewHolder.verseId);
                    translateDatabase.helper.close();
                    str = findById2.verseStripedText;
                }
                FavoriteDatabase favoriteDatabase = new FavoriteDatabase(quranTextAdapter.context);
                favoriteDatabase.open();
                // Bookmark state is read from the database on every click, so the label follows
                // what is stored now rather than the holder's cached bookmarked flag.
                isFavorite = favoriteDatabase.isFavorite(quranTextViewHolder.verseId);
                favoriteDatabase.helper.close();
                // A bookmarked verse gets the remove label with the filled icon; any other verse
                // gets the add label with the outline icon.
                if (isFavorite.booleanValue()) {
                    textView2.setText(quranTextAdapter.context.getString(R.string.bookmark_remove));
                    imageView.setImageResource(R.drawable.ic_baseline_bookmark_24);
                } else {
                    textView2.setText(quranTextAdapter.context.getString(R.string.bookmark_add));
                    imageView.setImageResource(R.drawable.ic_baseline_bookmark_border_24);
                }
                // The title reads as the sura name, a comma, the verse label and the number, for
                // example the name of sura 2 followed by the label and 7. suraName must hold a
                // decimal integer, or parseInt throws NumberFormatException.
                textView.setText(new AudioDownloadHelper().getSuraName(quranTextAdapter.context, Integer.parseInt(verse2.suraName)) + ", " + quranTextAdapter.context.getString(R.string.verse) + " " + verse2.verseText);
                // Cards 1 and 2 both go to BottomSheetClickListener with this dialog and differ
                // only in the code: 2 and 3 here, 0 and 1 in the other branch.
                cardView.setOnClickListener(new BottomSheetClickListener(quranTextAdapter, quranTextViewHolder, aVar, 2));
                // Card 3 shares the verse; str carries the translation text found above.
                cardView3.setOnClickListener(new ShareClickListener(quranTextAdapter, verse2, verse3, str, 1));
                cardView2.setOnClickListener(new BottomSheetClickListener(quranTextAdapter, quranTextViewHolder, aVar, 3));
                aVar.show();
                return;
            // Runs the same steps as case 0, but keeps the bookmark state as a primitive boolean
            // and passes codes 0 and 1 and share mode 0.
            default:
                quranTextAdapter.getClass();
                BottomSheetDialog aVar2 = new BottomSheetDialog(quranTextAdapter.context);
                aVar2.setContentView((int) R.layout.bottom_open_with_ayah);
                TextView textView3 = (TextView) aVar2.findViewById(R.id.name);
                CardView cardView4 = (CardView) aVar2.findViewById(R.id.card_1z);
                CardView cardView5 = (CardView) aVar2.findViewById(R.id.card_2z);
                CardView cardView6 = (CardView) aVar2.findViewById(R.id.card_3z);
                ImageView imageView2 = (ImageView) aVar2.findViewById(R.id.logo_bookmark);
                TextView textView4 = (TextView) aVar2.findViewById(R.id.text_bookmark);
                if (quranTextAdapter.useTranslation != 0) {
                    NamedTranslateDatabase namedTranslateDatabase2 = new NamedTranslateDatabase(quranTextAdapter.context, quranTextAdapter.dbName);
                    namedTranslateDatabase2.open();
                    verse = namedTranslateDatabase2.findById(quranTextViewHolder.verseId);
                    namedTranslateDatabase2.helper.close();
                } else {
                    TranslateDatabase translateDatabase2 = new TranslateDatabase(quranTextAdapter.context);
                    translateDatabase2.open();
                    verse = translateDatabase2.findById(quranTextViewHolder.verseId);
                    translateDatabase2.helper.close();
                }
                String str2 = verse.verseStripedText;
                FavoriteDatabase favoriteDatabase2 = new FavoriteDatabase(quranTextAdapter.context);
                favoriteDatabase2.open();
                boolean isBookmarked = favoriteDatabase2.isFavorite(quranTextViewHolder.verseId);
                favoriteDatabase2.helper.close();
                if (isBookmarked) {
                    textView4.setText(quranTextAdapter.context.getString(R.string.bookmark_remove));
                    imageView2.setImageResource(R.drawable.ic_baseline_bookmark_24);
                } else {
                    textView4.setText(quranTextAdapter.context.getString(R.string.bookmark_add));
                    imageView2.setImageResource(R.drawable.ic_baseline_bookmark_border_24);
                }
                textView3.setText(new AudioDownloadHelper().getSuraName(quranTextAdapter.context, Integer.parseInt(verse2.suraName)) + ", " + quranTextAdapter.context.getString(R.string.verse) + " " + verse2.verseText);
                cardView4.setOnClickListener(new BottomSheetClickListener(quranTextAdapter, quranTextViewHolder, aVar2, 0));
                // Share mode 0 here; ShareClickListener builds the same text for every mode.
                cardView6.setOnClickListener(new ShareClickListener(quranTextAdapter, verse2, verse3, str2, 0));
                cardView5.setOnClickListener(new BottomSheetClickListener(quranTextAdapter, quranTextViewHolder, aVar2, 1));
                aVar2.show();
                return;
        }
    }
}
