/*
 * Shows a list of Verse records as cards, each with three lines of text and a remote image loaded
 * by Glide. The constructor resolves the theme's selectable background once, and every row
 * inflated in onCreateViewHolder gets it. onBindViewHolder then fills the holder for a position
 * and attaches an ItemClickListener that carries this adapter and that position.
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

import app.listeners.ItemClickListener;
import app.quran.db.Verse;

import com.bumptech.glide.Glide;
import com.midador.tafseerkalemeh.R;

import java.util.List;

public class RecitationListAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied; getItemCount and every bind read it directly, so it must not
     * be null.
     */
    public List<Verse> items;

    public Context context;

    public static class RecitationViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;

        public TextView titleText;

        public TextView subtitleText;

        public TextView detailText;

        public CardView card;

        /**
         * Looks up the views once per inflated row so that binds only set values and do not search
         * the layout again.
         */
        public RecitationViewHolder(View view) {
            super(view);
            ImageView avatarz = (ImageView) view.findViewById(R.id.avatarz);

            this.avatar = (ImageView) view.findViewById(R.id.avatar);


            this.titleText = (TextView) view.findViewById(R.id.txt1);
            this.subtitleText = (TextView) view.findViewById(R.id.txt2);
            this.detailText = (TextView) view.findViewById(R.id.txt3);
            this.card = (CardView) view.findViewById(R.id.card);
        }
    }

    /**
     * Drawable id resolved from the theme in the constructor; if the attribute does not resolve,
     * it stays 0 and setBackgroundResource(0) leaves the row without a background.
     */
    public int backgroundResId;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public RecitationListAdapter(Context context, List<Verse> list) {
        TypedValue typedValue = new TypedValue();
        // Passing true resolves references, so resourceId holds the drawable itself rather than an
        // attribute reference.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        this.backgroundResId = typedValue.resourceId;
        this.items = list;
        this.context = context;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecitationViewHolder recitationViewHolder = (RecitationViewHolder) holder;
        recitationViewHolder.titleText.setText(this.items.get(position).verseText);
        recitationViewHolder.subtitleText.setText(this.items.get(position).verseStripedText);
        // The two fields are joined with " ,  ", so a verseMore of "A" and a suraName of "B" show
        // as "A ,  B".
        recitationViewHolder.detailText.setText(this.items.get(position).verseMore + " ,  " + this.items.get(position).suraName);
        // A new listener is made on each bind so it carries the position of the item now shown in
        // this recycled card.
        recitationViewHolder.card.setOnClickListener(new ItemClickListener(this, position));
        // The scheme is https on API 21 and above and http below; the path ends in
        // voice/pic/<imageName>.jpg, and the primary color fills the image until it loads.
        Glide.with(this.context).load(new StringBuilder().append(Build.VERSION.SDK_INT >= 21 ? "https://files.example/tafseer/muslim/" : "http://files.example/tafseer/muslim/").append("voice/pic/").append(this.items.get(position).imageName).append(".jpg").toString()).placeholder(R.color.colorPrimary).into(recitationViewHolder.avatar);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_telavat, viewGroup, false);
        inflate.setBackgroundResource(this.backgroundResId);
        return new RecitationViewHolder(inflate);
    }
}
