/*
 * Shows search results as verse cards in a RecyclerView. Each bind takes the verse number from the
 * list entry, then looks up the verse, its Arabic text, its sura record and its translation, each
 * in a database opened and closed on the spot. It fills in the title, the Arabic line, the
 * progress ring and the translation much as QuranTextAdapter does, without theming, highlighting
 * or bookmark icons. Tapping a card goes to an ActionClickListener built for this adapter and the
 * holder.
 */
package app.quran.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.midador.tafseerkalemeh.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.List;

import app.listeners.ActionClickListener;
import app.quran.db.AyahDatabase;
import app.quran.db.MainDatabase;
import app.quran.db.NamedTranslateDatabase;
import app.quran.db.SuraDatabase;
import app.quran.db.TranslateDatabase;
import app.quran.db.Verse;
import app.reader.AudioDownloadHelper;

public class SearchResultAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public List<Verse> verses;
    public Context context;
    public String dbName;
    /**
     * Nonzero picks the NamedTranslateDatabase named by dbName; zero uses TranslateDatabase.
     */
    public int useTranslation;

    public SearchResultAdapter(Context context, List<Verse> verses, String str, int i) {
        inflater = LayoutInflater.from(context);
        this.verses = verses;
        this.context = context;
        this.dbName = str;
        this.useTranslation = i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_quran_search, parent, false);
        SearchResultViewHolder holder = new SearchResultViewHolder(view);
        return holder;
    }

    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder) holder;
        // Only the verse number of the list entry is used; all text shown comes from the
        // databases.
        searchResultViewHolder.verseId = verses.get(position).verseNumber;

        MainDatabase mainDatabase = new MainDatabase(context);
        mainDatabase.open();
        Verse selectedVerse = mainDatabase.findById(searchResultViewHolder.verseId);
        mainDatabase.helper.close();

        AyahDatabase ayahDatabase = new AyahDatabase(context);
        ayahDatabase.open();
        Verse arabicVerse = ayahDatabase.findById(searchResultViewHolder.verseId);
        ayahDatabase.helper.close();

        SuraDatabase suraDatabase = new SuraDatabase(context);
        suraDatabase.open();
        // The sura record is keyed by the integer sura number, so selectedVerse.suraName must
        // parse as an integer; its favorite field is the ring maximum.
        Verse sura = suraDatabase.findById(Integer.parseInt(selectedVerse.suraName));
        suraDatabase.helper.close();

        Verse translation;
        // The same database choice as QuranTextAdapter, so a search hit shows the same translation
        // as the reading list.
        if (useTranslation != 0) {
            NamedTranslateDatabase translateDatabase = new NamedTranslateDatabase(context, dbName);
            translateDatabase.open();
            translation = translateDatabase.findById(searchResultViewHolder.verseId);
            translateDatabase.helper.close();
        } else {
            TranslateDatabase translateDatabase = new TranslateDatabase(context);
            translateDatabase.open();
            translation = translateDatabase.findById(searchResultViewHolder.verseId);
            translateDatabase.helper.close();
        }

        searchResultViewHolder.txt3.setText(translation.verseStripedText);
        StringBuilder sb = new StringBuilder();
        // The title is built by the two appender helpers from the sura number and the verse label,
        // and the verse number is appended last.
        VerseNumberAppender.appendFormattedNumber(selectedVerse.suraName, new AudioDownloadHelper(), context, sb, ", ");
        ResourceTextAppender.appendResourceText(context, R.string.verse, sb, " ");
        sb.append(selectedVerse.verseText);
        searchResultViewHolder.txt1.setText(sb.toString());
        searchResultViewHolder.txtNumber.setText(selectedVerse.verseText);
        // Verse 7 with a sura favorite value of 20 fills 7/20 of the ring.
        searchResultViewHolder.progressCircular.setProgress((float) Integer.parseInt(selectedVerse.verseText));
        searchResultViewHolder.progressCircular.setProgressMax((float) sura.favorite);

        StringBuilder sb2 = new StringBuilder();
        sb2.append(arabicVerse.verseStripedText);
        sb2.append("   \ufd3f");
        String str2 = selectedVerse.verseText;
        // Verse number written with Arabic-Indic digits between ornate parentheses
        char[] cArr = {1632, 1633, 1634, 1635, 1636, 1637, 1638, 1639, 1640, 1641};
        StringBuilder sb3 = new StringBuilder();
        // Each ASCII digit is replaced by the table entry at its offset from '0', so "40" becomes
        // entry 4 followed by entry 0; other characters are kept.
        for (int i = 0; i < str2.length(); i++) {
            sb3.append(Character.isDigit(str2.charAt(i)) ? cArr[str2.charAt(i) - '0'] : Character.valueOf(str2.charAt(i)));
        }
        sb2.append(sb3.toString());

        sb2.append("\ufd3e");
        searchResultViewHolder.txt2.setText(sb2.toString());

        // Inter-word justification exists only from API 26; older devices keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= 26) {
            searchResultViewHolder.txt2.setJustificationMode(1);
            searchResultViewHolder.txt3.setJustificationMode(1);
        }

        MainDatabase database = new MainDatabase(context);
        database.open();
        int id = searchResultViewHolder.verseId;
        Cursor favCursor = database.database.query(true, "main", database.columns, "id=" + id + " And fav=1", null, null, null, null, null);
        favCursor.getCount();
        favCursor.close();
        database.helper.close();

        // A new listener is made on every bind; it receives this adapter and the holder, whose
        // verseId was just set above.
        searchResultViewHolder.cardView.setOnClickListener(new ActionClickListener(this, searchResultViewHolder));
    }

    @Override
    public int getItemCount() {
        return verses.size();
    }

    /**
     * Holds only the views the search layout needs and applies no theme colors, unlike
     * QuranTextAdapter's holder.
     */
    public class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public TextView txt1, txt2, txt3, txtNumber;
        public int verseId;
        public CircularProgressBar progressCircular;
        public CardView cardView;

        public SearchResultViewHolder(View view) {
            super(view);
            txtNumber = view.findViewById(R.id.txt_number);
            txt1 = view.findViewById(R.id.txt1);
            txt2 = view.findViewById(R.id.txt2);
            txt3 = view.findViewById(R.id.txt3);
            cardView = view.findViewById(R.id.card_view);
            progressCircular = view.findViewById(R.id.progress_circular);
        }
    }

}
