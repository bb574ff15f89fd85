/*
 * Fills one RecyclerView card per juz. Each item's imageName holds four comma-separated ids, and
 * all four are looked up in MainDatabase within a single open and close. Each found row labels one
 * hezb line with its sura name and verse number. Each hezb card and the outer card get an
 * OpenQuranListener carrying one of those ids. The title joins R.string.juze with a per-juz string
 * chosen by verseNumber. The index and progress ring come from the list position, and the picture
 * comes from the first id's sura.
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

import app.quran.db.MainDatabase;
import app.quran.db.Verse;
import app.reader.AudioDownloadHelper;

import com.bumptech.glide.Glide;
import com.midador.tafseerkalemeh.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.List;

public class JuzListAdapter extends RecyclerView.Adapter<JuzListAdapter.JuzViewHolder> {
    public int backgroundResId;
    public Context context;
    public List<Verse> items;

    public JuzListAdapter(Context context, List<Verse> items) {
        TypedValue outValue = new TypedValue();
        // The ripple or selection drawable is resolved once from the theme and reused for every
        // inflated row.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        this.backgroundResId = outValue.resourceId;
        this.items = items;
        this.context = context;
    }

    @Override
    public JuzViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_quran_list_juze, viewGroup, false);
        inflate.setBackgroundResource(this.backgroundResId);
        return new JuzViewHolder(inflate);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(JuzViewHolder juzViewHolder, int i) {
        // The result is discarded. The call only fails with NumberFormatException when suraName is
        // not an integer, which stops the bind.
        Integer.parseInt(this.items.get(i).suraName);
        // the four hezb start ids of this juz, comma separated
        String[] split = this.items.get(i).imageName.split(",");
        // split must give at least four entries; fewer throws ArrayIndexOutOfBoundsException, and
        // any extra entries are ignored. For "10,20,30,40" the ids are 10, 20, 30 and 40. Spaces
        // around an entry make parseInt throw.
        int parseInt = Integer.parseInt(split[0]);
        int parseInt2 = Integer.parseInt(split[1]);
        int parseInt3 = Integer.parseInt(split[2]);
        int parseInt4 = Integer.parseInt(split[3]);
        // All four lookups share one open and close instead of opening the database for each id.
        MainDatabase mainDatabase = new MainDatabase(this.context);
        mainDatabase.open();
        Verse findById = mainDatabase.findById(parseInt);
        Verse findById2 = mainDatabase.findById(parseInt2);
        Verse findById3 = mainDatabase.findById(parseInt3);
        Verse findById4 = mainDatabase.findById(parseInt4);
        mainDatabase.database.close();
        // nameText shows the item's own verseText unchanged.
        juzViewHolder.nameText.setText(this.items.get(i).verseText);
        TextView juzTitleView = juzViewHolder.juzTitleText;
        StringBuilder sb = new StringBuilder();
        ResourceTextAppender.appendResourceText(this.context, R.string.juze, sb, " ");
        Context context2 = this.context;
        int resId;
        // A verseNumber from 2 to 30 picks its own string. The value 1 and anything outside 2 to
        // 30, such as 0 or 31, falls to juze_1.
        switch (this.items.get(i).verseNumber) {
            case 2:
                resId = R.string.juze_2;
                break;
            case 3:
                resId = R.string.juze_3;
                break;
            case 4:
                resId = R.string.juze_4;
                break;
            case 5:
                resId = R.string.juze_5;
                break;
            case 6:
                resId = R.string.juze_6;
                break;
            case 7:
                resId = R.string.juze_7;
                break;
            case 8:
                resId = R.string.juze_8;
                break;
            case 9:
                resId = R.string.juze_9;
                break;
            case 10:
                resId = R.string.juze_10;
                break;
            case 11:
                resId = R.string.juze_11;
                break;
            case 12:
                resId = R.string.juze_12;
                break;
            case 13:
                resId = R.string.juze_13;
                break;
            case 14:
                resId = R.string.juze_14;
                break;
            case 15:
                resId = R.string.juze_15;
                break;
            case 16:
                resId = R.string.juze_16;
                break;
            case 17:
                resId = R.string.juze_17;
                break;
            case 18:
                resId = R.string.juze_18;
                break;
            case 19:
                resId = R.string.juze_19;
                break;
            case 20:
                resId = R.string.juze_20;
                break;
            case 21:
                resId = R.string.juze_21;
                break;
            case 22:
                resId = R.string.juze_22;
                break;
            case 23:
                resId = R.string.juze_23;
                break;
            case 24:
                resId = R.string.juze_24;
                break;
            case 25:
                resId = R.string.juze_25;
                break;
            case 26:
                resId = R.string.juze_26;
                break;
            case 27:
                resId = R.string.juze_27;
                break;
            case 28:
                resId = R.string.juze_28;
                break;
            case 29:
                resId = R.string.juze_29;
                break;
            case 30:
                resId = R.string.juze_30;
                break;
            default:
                resId = R.string.juze_1;
                break;
        }
        // The title reads as the juze label, a space, then the chosen juz name.
        juzTitleView.setText(sb.append(context2.getString(resId)).toString());
        // The index and ring use the position, not verseNumber. For example, position 0 shows "1"
        // and fills 1 of 30. The maximum stays 30 whatever the list size.
        juzViewHolder.indexText.setText(String.valueOf(i + 1));
        juzViewHolder.progressBar.setProgress((float) (i + 1));
        juzViewHolder.progressBar.setProgressMax(30.0f);
        TextView hezb1View = juzViewHolder.hezb1Text;
        StringBuilder sb2 = new StringBuilder();
        // Each hezb line is the sura name, a space, then the verse number of its looked-up row. A
        // null lookup throws NullPointerException here.
        VerseNumberAppender.appendFormattedNumber(findById.suraName, new AudioDownloadHelper(), this.context, sb2, " ");
        hezb1View.setText(sb2.append(findById.verseText).toString());
        TextView hezb2View = juzViewHolder.hezb2Text;
        StringBuilder sb3 = new StringBuilder();
        VerseNumberAppender.appendFormattedNumber(findById2.suraName, new AudioDownloadHelper(), this.context, sb3, " ");
        hezb2View.setText(sb3.append(findById2.verseText).toString());
        TextView hezb3View = juzViewHolder.hezb3Text;
        StringBuilder sb4 = new StringBuilder();
        VerseNumberAppender.appendFormattedNumber(findById3.suraName, new AudioDownloadHelper(), this.context, sb4, " ");
        hezb3View.setText(sb4.append(findById3.verseText).toString());
        TextView hezb4View = juzViewHolder.hezb4Text;
        StringBuilder sb5 = new StringBuilder();
        VerseNumberAppender.appendFormattedNumber(findById4.suraName, new AudioDownloadHelper(), this.context, sb5, " ");
        hezb4View.setText(sb5.append(findById4.verseText).toString());
        // Modes 0 to 3 go to the hezb cards and 4 to the whole card, which opens at the first id.
        // OpenQuranListener runs the same steps for every mode.
        juzViewHolder.hezb1Card.setOnClickListener(new OpenQuranListener(this, parseInt, 0));
        juzViewHolder.hezb2Card.setOnClickListener(new OpenQuranListener(this, parseInt2, 1));
        juzViewHolder.hezb3Card.setOnClickListener(new OpenQuranListener(this, parseInt3, 2));
        juzViewHolder.hezb4Card.setOnClickListener(new OpenQuranListener(this, parseInt4, 3));
        juzViewHolder.cardView.setOnClickListener(new OpenQuranListener(this, parseInt, 4));
        // suraName is joined as stored, without the parseInt applied in BookmarkListAdapter, so
        // any leading zeros stay in the file name.
        Glide.with(this.context).load((Build.VERSION.SDK_INT >= 21 ? "https://download.media-host.example/tafseer/muslim/" : "http://download.media-host.example/tafseer/muslim/") + "pic/sura/sura_" + findById.suraName + ".png").into(juzViewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static class JuzViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView indexText;
        public TextView juzTitleText;
        public TextView nameText;
        public TextView hezb1Text;
        public TextView hezb2Text;
        public TextView hezb3Text;
        public TextView hezb4Text;
        public CardView hezb1Card;
        public CardView hezb2Card;
        public CardView hezb3Card;
        public CardView hezb4Card;
        public CardView cardView;
        public CircularProgressBar progressBar;

        /**
         * Every view is looked up once per holder, and binds reuse the fields.
         */
        public JuzViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.avatar);
            this.indexText = view.findViewById(R.id.txt0);
            this.juzTitleText = view.findViewById(R.id.txt1);
            this.nameText = view.findViewById(R.id.txt2);
            this.hezb1Text = view.findViewById(R.id.txt_hezb_1);
            this.hezb2Text = view.findViewById(R.id.txt_hezb_2);
            this.hezb3Text = view.findViewById(R.id.txt_hezb_3);
            this.hezb4Text = view.findViewById(R.id.txt_hezb_4);
            this.hezb1Card = view.findViewById(R.id.hezb_1);
            this.hezb2Card = view.findViewById(R.id.hezb_2);
            this.hezb3Card = view.findViewById(R.id.hezb_3);
            this.hezb4Card = view.findViewById(R.id.hezb_4);
            this.cardView = view.findViewById(R.id.card_view);
            this.progressBar = view.findViewById(R.id.progress);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(super.toString());
            sb.append(" '");
            sb.append(this.juzTitleText.getText());
            return sb.toString();
        }


    }

}
