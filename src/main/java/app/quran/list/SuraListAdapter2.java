/*
 * Shows the suras as cards by reading sura data out of Verse fields. verseNumber is the sura id,
 * imageName picks the Makki or Madani label, favorite is printed as the verse count, and verseText
 * is the displayed name. Each bind stores the sura id in the holder, uses it for the title and the
 * remote image, and hands the whole holder to an ActionClickListener. The row's position drives
 * its number and a circular progress bar measured against 114.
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
import app.quran.db.Verse;
import app.reader.AudioDownloadHelper;
import app.reader.ChapterSelectListener;

import com.bumptech.glide.Glide;
import com.midador.tafseerkalemeh.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.List;

public class SuraListAdapter2 extends RecyclerView.Adapter {

    public final List<Verse> items;

    public final ChapterSelectListener chapterSelectListener;
    /**
     * Theme selectable-background drawable, resolved once and applied to every inflated row.
     */
    public final int backgroundResId;

    public Context context;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static class SuraViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;

        public TextView titleText;

        public TextView numberText;

        public TextView infoText;

        public TextView nameText;

        public CardView cardView;

        public CircularProgressBar progressBar;

        /**
         * Set again on every bind, so it always matches the row the holder currently shows, not
         * the one it was made for.
         */
        public int suraId;

        public SuraViewHolder(View view) {
            super(view);
            this.avatar = (ImageView) view.findViewById(R.id.avatar);
            this.titleText = (TextView) view.findViewById(R.id.txt1);
            this.numberText = (TextView) view.findViewById(R.id.txt2);
            this.infoText = (TextView) view.findViewById(R.id.txt3);
            this.nameText = (TextView) view.findViewById(R.id.txt4);
            this.cardView = (CardView) view.findViewById(R.id.card_view);
            this.progressBar = (CircularProgressBar) view.findViewById(R.id.progress);
        }

        /**
         * Debug text ending in the title shown on this card.
         */
        @Override
        public String toString() {
            return super.toString() + " '" + this.titleText.getText();
        }
    }

    public SuraListAdapter2(Context context, List<Verse> list, ChapterSelectListener chapterSelectListener) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        this.backgroundResId = typedValue.resourceId;
        this.items = list;
        this.context = context;
        this.chapterSelectListener = chapterSelectListener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuraViewHolder suraViewHolder = (SuraViewHolder) holder;
        String info;
        suraViewHolder.suraId = this.items.get(position).verseNumber;
        String str = this.items.get(position).imageName;
        // A null or empty imageName becomes the info text as it is, so that line shows empty.
        if (str == null || str.isEmpty()) {
            info = str;
        } else if (Integer.parseInt(str) == 0) {
            StringBuilder makkiBuilder = new StringBuilder();
            makkiBuilder.append(this.context.getString(R.string.Makki)).append(" \u2022 ");
            makkiBuilder.append(this.items.get(position).favorite);
            makkiBuilder.append(" ");
            makkiBuilder.append(this.context.getString(R.string.verses));
            info = makkiBuilder.toString();
        } else {
            StringBuilder madaniBuilder = new StringBuilder();
            madaniBuilder.append(this.context.getString(R.string.Madani)).append(" \u2022 ");
            madaniBuilder.append(this.items.get(position).favorite);
            madaniBuilder.append(" ");
            madaniBuilder.append(this.context.getString(R.string.verses));
            info = madaniBuilder.toString();
        }
        // Progress is position + 1 out of 114, so the first row shows 1/114 and row 113 shows a
        // full ring.
        suraViewHolder.progressBar.setProgress(position + 1);
        suraViewHolder.progressBar.setProgressMax(114.0f);
        // The number comes from the position, while the name is looked up by verseNumber, so both
        // agree only if the list is in sura order.
        suraViewHolder.titleText.setText((position + 1) + ". " + new AudioDownloadHelper().getSuraName(this.context, this.items.get(position).verseNumber));
        Integer.parseInt(this.items.get(position).suraName);
        suraViewHolder.numberText.setText(String.valueOf(position + 1));
        suraViewHolder.infoText.setText(info);
        suraViewHolder.nameText.setText(this.items.get(position).verseText);
        // The listener gets the holder instead of a position, so it can read suraId as it is at
        // click time.
        suraViewHolder.cardView.setOnClickListener(new ActionClickListener(this, suraViewHolder));
        // The image path is pic/sura/sura_<suraId>.png, for example sura_2.png for suraId 2, with
        // no placeholder while it loads.
        Glide.with(this.context).load(new StringBuilder().append(Build.VERSION.SDK_INT >= 21 ? "https://files.example/tafseer/muslim/" : "http://files.example/tafseer/muslim/").append("pic/sura/sura_").append(suraViewHolder.suraId).append(".png").toString()).into(suraViewHolder.avatar);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_quran_list_voice, viewGroup, false);
        inflate.setBackgroundResource(this.backgroundResId);
        return new SuraViewHolder(inflate);
    }
}
