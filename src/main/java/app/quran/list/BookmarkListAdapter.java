/*
 * Fills one RecyclerView card per bookmarked Verse. Each row's verseNumber is the id looked up in
 * MainDatabase and AyahDatabase, and the sura number stored in the MainDatabase row is then looked
 * up in SuraDatabase. Each database is opened, queried and closed in turn inside every bind call.
 * The card shows a title of sura name plus verse number, the bookmark's own text, a stripped text,
 * a progress ring and a sura picture loaded with Glide. Taps are handed to ActionClickListener
 * together with the holder.
 */
package app.quran.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActionClickListener;
import app.quran.db.AyahDatabase;
import app.quran.db.MainDatabase;
import app.quran.db.SuraDatabase;
import app.quran.db.Verse;
import app.reader.AudioDownloadHelper;

import com.bumptech.glide.Glide;
import com.midador.tafseerkalemeh.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.List;

public class BookmarkListAdapter extends RecyclerView.Adapter<BookmarkListAdapter.BookmarkViewHolder> {
    public int backgroundResId;
    public Context context;
    public List<Verse> items;

    public BookmarkListAdapter(Context context, List<Verse> items) {
        // Resolve the theme's selectableItemBackground once, so every row inflated later reuses
        // the same drawable id instead of resolving it on each inflate.
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        this.backgroundResId = outValue.resourceId;
        this.items = items;
        this.context = context;
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_quran_list_bookmark, viewGroup, false);
        inflate.setBackgroundResource(this.backgroundResId);
        return new BookmarkViewHolder(inflate);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(BookmarkViewHolder bookmarkViewHolder, int i) {
        // Holders are recycled, so the id is rewritten on every bind and a click listener reading
        // the holder sees the current row.
        bookmarkViewHolder.suraNumber = this.items.get(i).verseNumber;
        // A bookmark row's verseText must be an integer string, or parseInt throws
        // NumberFormatException. The same text is shown again in the verseText view further down.
        int parseInt = Integer.parseInt(this.items.get(i).verseText);
        MainDatabase mainDatabase = new MainDatabase(this.context);
        mainDatabase.open();
        // The suraName of this MainDatabase row holds the sura number as a string, and its
        // verseText holds the verse number used at the end of the title.
        Verse findById = mainDatabase.findById(bookmarkViewHolder.suraNumber);
        // Each database is closed before the next one is opened, so at most one is open at a time
        // during a bind.
        mainDatabase.database.close();
        AyahDatabase ayahDatabase = new AyahDatabase(this.context);
        ayahDatabase.open();
        Verse findById2 = ayahDatabase.findById(bookmarkViewHolder.suraNumber);
        ayahDatabase.database.close();
        SuraDatabase suraDatabase = new SuraDatabase(this.context);
        suraDatabase.open();
        // A null result from the MainDatabase lookup throws NullPointerException here when
        // suraName is read.
        Verse findById3 = suraDatabase.findById(Integer.parseInt(findById.suraName));
        suraDatabase.database.close();
        // The ring shows the parsed value out of the SuraDatabase row's favorite value. For
        // example, 5 over 7 fills five sevenths of the ring.
        bookmarkViewHolder.progressBar.setProgress((float) parseInt);
        bookmarkViewHolder.progressBar.setProgressMax((float) findById3.favorite);
        TextView titleView = bookmarkViewHolder.titleText;
        StringBuilder sb = new StringBuilder();
        // The title is built as sura name, ", ", the R.string.verse text, " ", then the verse
        // number.
        VerseNumberAppender.appendFormattedNumber(findById.suraName, new AudioDownloadHelper(), this.context, sb, ", ");
        ResourceTextAppender.appendResourceText(this.context, R.string.verse, sb, " ");
        titleView.setText(sb.append(findById.verseText).toString());
        bookmarkViewHolder.verseText.setText(this.items.get(i).verseText);
        bookmarkViewHolder.subtitleText.setText(findById2.verseStripedText);
        // A new listener is created on each bind so that it holds this holder.
        bookmarkViewHolder.cardView.setOnClickListener(new ActionClickListener(this, bookmarkViewHolder));
        // The base address is HTTPS from API 21 and HTTP below. The sura number is parsed before
        // it is joined, so a value like "007" becomes "sura_7.png".
        Glide.with(this.context).load((Build.VERSION.SDK_INT >= 21 ? "https://download.media-host.example/tafseer/muslim/" : "http://download.media-host.example/tafseer/muslim/") + "pic/sura/sura_" + Integer.parseInt(findById.suraName) + ".png").into(bookmarkViewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CircularProgressBar progressBar;
        public TextView titleText;
        public TextView subtitleText;
        public TextView verseText;
        public CardView cardView;

        /**
         * Holds the bookmark's verseNumber, which is the id passed to both findById calls.
         */
        public int suraNumber;

        public BookmarkViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.txt1);
            this.verseText = view.findViewById(R.id.txt2);
            this.subtitleText = view.findViewById(R.id.txt3);
            this.cardView = view.findViewById(R.id.card_view);
            this.progressBar = view.findViewById(R.id.progress);
            this.imageView = view.findViewById(R.id.avatar);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(super.toString());
            sb.append(" '");
            sb.append(this.titleText.getText());
            return sb.toString();
        }

    }

}
