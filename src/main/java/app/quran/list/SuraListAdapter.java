/*
 * Fills one RecyclerView card per sura. The subtitle is built from the item's imageName flag, its
 * favorite count and a verses label. The title is the sura name from AudioDownloadHelper for
 * verseNumber. The list position drives the number text and a progress ring out of 114. The holder
 * keeps suraNumber and ayahCount, so the ActionClickListener attached to the card can read them,
 * and the picture is chosen by suraNumber.
 */
package app.quran.list;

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

import com.bumptech.glide.Glide;
import com.midador.tafseerkalemeh.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.List;

public class SuraListAdapter extends RecyclerView.Adapter<SuraListAdapter.SuraViewHolder> {
    public int backgroundResId;
    public Context context;
    public List<Verse> items;

    public SuraListAdapter(Context context, List<Verse> items) {
        TypedValue outValue = new TypedValue();
        // The theme's selectableItemBackground is resolved once, and every inflated row reuses it.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        this.backgroundResId = outValue.resourceId;
        this.items = items;
        this.context = context;
    }

    @Override
    public SuraViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_quran_list_sura, viewGroup, false);
        inflate.setBackgroundResource(this.backgroundResId);
        return new SuraViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SuraViewHolder suraViewHolder, final int i) {
        // Rewritten on each bind because holders are recycled, and the picture name below uses it
        // too.
        suraViewHolder.suraNumber = this.items.get(i).verseNumber;
        String str = this.items.get(i).imageName;
        // For a null or empty imageName this block is skipped, and the subtitle is set to that raw
        // null or empty value, which shows as blank text.
        if (!(str == null || str.isEmpty())) {
            // 0 marks a Makki sura, any other value a Madani one
            StringBuilder builder;
            // A non-numeric flag throws NumberFormatException here.
            int parseInt = Integer.parseInt(str);
            String str2 = " \u2022 ";
            if (parseInt == 0) {
                builder = new StringBuilder();
                ResourceTextAppender.appendResourceText(this.context, R.string.Makki, builder, str2);
            } else {
                builder = new StringBuilder();
                ResourceTextAppender.appendResourceText(this.context, R.string.Madani, builder, str2);
            }
            // For flag "0" and favorite 7, the subtitle becomes the Makki text, " • ", "7", a
            // space, then the verses text.
            builder.append(this.items.get(i).favorite);
            StringBuilder sb = new StringBuilder();
            sb.append(builder.append(" ").append(this.context.getString(R.string.verses)).toString());
            str = sb.toString();
        }
        // The ring uses the position, so position 0 fills 1 of 114. The maximum is fixed at 114.
        suraViewHolder.progressBar.setProgress((float) (i + 1));
        suraViewHolder.progressBar.setProgressMax(114.0f);
        int i3 = i + 1;
        suraViewHolder.titleText.setText(new AudioDownloadHelper().getSuraName(this.context, this.items.get(i).verseNumber));
        // suraName must be an integer string, or parseInt throws.
        suraViewHolder.ayahCount = Integer.parseInt(this.items.get(i).suraName);
        suraViewHolder.numberText.setText(String.valueOf(i3));
        suraViewHolder.subtitleText.setText(str);
        suraViewHolder.detailText.setText(this.items.get(i).verseStripedText);
        suraViewHolder.cardView.setOnClickListener(new ActionClickListener(this, suraViewHolder));
        // Unlike the number text, the picture name uses the item's verseNumber rather than the
        // position.
        Glide.with(this.context).load((Build.VERSION.SDK_INT >= 21 ? "https://download.media-host.example/tafseer/muslim/" : "http://download.media-host.example/tafseer/muslim/") + "pic/sura/sura_" + suraViewHolder.suraNumber + ".png").into(suraViewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static class SuraViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleText;
        public TextView numberText;
        public TextView subtitleText;
        public TextView detailText;
        public CardView cardView;
        public CircularProgressBar progressBar;

        public int suraNumber;
        public int ayahCount;

        public SuraViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.avatar);
            titleText = view.findViewById(R.id.txt1);
            numberText = view.findViewById(R.id.txt2);
            subtitleText = view.findViewById(R.id.txt3);
            detailText = view.findViewById(R.id.txt4);
            cardView = view.findViewById(R.id.card_view);
            progressBar = view.findViewById(R.id.progress);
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
