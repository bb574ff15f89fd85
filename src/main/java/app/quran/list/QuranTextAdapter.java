/*
 * Binds a list of verses into themed cards for a RecyclerView. The constructor resolves the theme
 * colors once, and each view holder applies them when it is created. onBindViewHolder then reads
 * the verse's data from several databases keyed by its verse number. It fills in the title, the
 * Arabic line, the translation, the verse-number progress ring and the bookmark icon, and attaches
 * AyahMenuClickListener instances that open the verse menu. Each bind opens and closes its own
 * database connections. The only state carried between binds is lastAnimatedPosition, so a row
 * animates only when it reaches a position beyond every one shown before.
 */
package app.quran.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.midador.tafseerkalemeh.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.List;

import app.quran.db.AyahDatabase;
import app.quran.db.FavoriteDatabase;
import app.quran.db.MainDatabase;
import app.quran.db.NamedTranslateDatabase;
import app.quran.db.SuraDatabase;
import app.quran.db.TranslateDatabase;
import app.quran.db.Verse;
import app.reader.AudioDownloadHelper;
import app.reader.ChapterSelectListener;

public class QuranTextAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public List<Verse> verses;
    /**
     * Position whose row shows the play avatar in place of the progress ring; a value outside 0 to
     * size-1 highlights no row.
     */
    public int highlightedPosition;
    public ChapterSelectListener settings;
    public Context context;
    public String dbName;
    /**
     * Nonzero reads translations from the NamedTranslateDatabase named by dbName; zero uses the
     * default TranslateDatabase. AyahMenuClickListener reads both fields again at click time.
     */
    public int useTranslation;
    /**
     * Base size to which onBindViewHolder adds fixed offsets: 15 for the Arabic line and 10 for
     * the translation.
     */
    public int textSize;
    /**
     * Tint for the holder's icons, taken from the theme's toolbar color resource.
     */
    public int iconColor;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    public int lastAnimatedPosition = -1;
    /**
     * Background of both cards in every row.
     */
    public int cardColor;
    /**
     * Color for the text, the divider line and the progress ring.
     */
    public int accentColor;

    /**
     * The colors must be set here, before any holder exists, because the holder's constructor
     * reads cardColor, accentColor and iconColor from this adapter.
     */
    public QuranTextAdapter(Context context, List<Verse> verses, int highlightedPosition, boolean z, ChapterSelectListener chapterSelectListener, String str, int i, int i2, int i3) {
        this.inflater = LayoutInflater.from(context);
        this.highlightedPosition = highlightedPosition;
        this.verses = verses;
        this.settings = chapterSelectListener;
        this.context = context;
        this.dbName = str;
        this.useTranslation = i;
        this.textSize = i2;
        // Theme index selects the card, text and icon colors; unknown indexes use the default theme
        int toolbarColor;
        // For example, i3 = 3 gives cardColor cv3 and takes both accentColor and iconColor from
        // toolbar3; i3 = 0 or 7 falls to the last branch with black.
        if (i3 == 1) {
            this.cardColor = context.getResources().getColor(R.color.cv1);
            toolbarColor = R.color.toolbar1;
            this.accentColor = context.getResources().getColor(R.color.toolbar1);
            context.getResources().getColor(R.color.fab1);
        } else if (i3 == 2) {
            this.cardColor = context.getResources().getColor(R.color.cv2);
            toolbarColor = R.color.toolbar2;
            this.accentColor = context.getResources().getColor(R.color.toolbar2);
            context.getResources().getColor(R.color.fab2);
        } else if (i3 == 3) {
            this.cardColor = context.getResources().getColor(R.color.cv3);
            toolbarColor = R.color.toolbar3;
            this.accentColor = context.getResources().getColor(R.color.toolbar3);
            context.getResources().getColor(R.color.fab3);
        } else if (i3 == 4) {
            this.cardColor = context.getResources().getColor(R.color.cv4);
            toolbarColor = R.color.toolbar4;
            this.accentColor = context.getResources().getColor(R.color.toolbar4);
            context.getResources().getColor(R.color.fab4);
        } else if (i3 == 5) {
            this.cardColor = context.getResources().getColor(R.color.cv5);
            toolbarColor = R.color.toolbar5;
            this.accentColor = context.getResources().getColor(R.color.toolbar5);
            context.getResources().getColor(R.color.fab5);
        } else if (i3 == 6) {
            this.cardColor = context.getResources().getColor(R.color.cv6);
            toolbarColor = R.color.toolbar6;
            this.accentColor = context.getResources().getColor(R.color.toolbar6);
            context.getResources().getColor(R.color.fab6);
        } else {
            this.cardColor = context.getResources().getColor(R.color.colorPrimary);
            toolbarColor = R.color.black;
            this.accentColor = context.getResources().getColor(R.color.black);
            context.getResources().getColor(R.color.colorAccent);
        }
        // iconColor is read through ContextCompat from the same resource that gave accentColor, so
        // both colors match in every branch.
        this.iconColor = ContextCompat.getColor(context, toolbarColor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without attaching it to the parent; RecyclerView attaches it itself.
        return new QuranTextViewHolder(this.inflater.inflate(R.layout.list_item_quran_txt, viewGroup, false));
    }

    @Override
    @SuppressLint({"SetTextI18n", "WrongConstant"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Verse verse;
        QuranTextViewHolder quranTextViewHolder = (QuranTextViewHolder) holder;
        // Only verseNumber of the list entry is used; all displayed text comes from the databases.
        quranTextViewHolder.verseId = this.verses.get(i).verseNumber;
        // Visibility 0 is VISIBLE and 8 is GONE: the highlighted row swaps the progress ring for
        // the play avatar, and every other row does the reverse.
        if (this.highlightedPosition == i) {
            quranTextViewHolder.avatarPlay.setVisibility(0);
            quranTextViewHolder.progressCircular.setVisibility(8);
        } else {
            quranTextViewHolder.avatarPlay.setVisibility(8);
            quranTextViewHolder.progressCircular.setVisibility(0);
        }
        MainDatabase mainDatabase = new MainDatabase(this.context);
        mainDatabase.open();
        // The MainDatabase record supplies suraName and verseText, the verse number as text. Both
        // are used for the title, the progress ring and the check for the opening-formula card.
        Verse findById = mainDatabase.findById(quranTextViewHolder.verseId);
        mainDatabase.helper.close();
        AyahDatabase ayahDatabase = new AyahDatabase(this.context);
        ayahDatabase.open();
        // The verseStripedText of the AyahDatabase record becomes the Arabic line in txt2.
        Verse findById2 = ayahDatabase.findById(quranTextViewHolder.verseId);
        ayahDatabase.helper.close();
        SuraDatabase suraDatabase = new SuraDatabase(this.context);
        suraDatabase.open();
        // The sura record is found by the integer sura number; its favorite field becomes the
        // progress maximum below.
        Verse findById3 = suraDatabase.findById(Integer.parseInt(findById.suraName));
        suraDatabase.helper.close();
        // The same database choice as in AyahMenuClickListener, so the list and the menu show the
        // same translation.
        if (this.useTranslation != 0) {
            NamedTranslateDatabase namedTranslateDatabase = new NamedTranslateDatabase(this.context, this.dbName);
            namedTranslateDatabase.open();
            verse = namedTranslateDatabase.findById(quranTextViewHolder.verseId);
            namedTranslateDatabase.helper.close();
        } else {
            TranslateDatabase translateDatabase = new TranslateDatabase(this.context);
            translateDatabase.open();
            verse = translateDatabase.findById(quranTextViewHolder.verseId);
            translateDatabase.helper.close();
        }
        quranTextViewHolder.txt3.setText(verse.verseStripedText);
        TextView textView = quranTextViewHolder.txt1;
        StringBuilder sb = new StringBuilder();
        // txt1 is built by the two appender helpers from the sura number and the verse label
        // resource, and the verse number is appended last.
        VerseNumberAppender.appendFormattedNumber(findById.suraName, new AudioDownloadHelper(), this.context, sb, ", ");
        ResourceTextAppender.appendResourceText(this.context, R.string.verse, sb, " ");
        sb.append(findById.verseText);
        textView.setText(sb.toString());
        quranTextViewHolder.txtNumber.setText(findById.verseText);
        // The ring shows the verse number against the sura record's favorite value: verse 7 with a
        // favorite of 20 fills 7/20 of the ring. verseText must parse as an integer.
        quranTextViewHolder.progressCircular.setProgress((float) Integer.parseInt(findById.verseText));
        quranTextViewHolder.progressCircular.setProgressMax((float) findById3.favorite);
        TextView textView2 = quranTextViewHolder.txt2;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(findById2.verseStripedText);
        // Four spaces separate the Arabic text from the opening ornament; SearchResultAdapter uses
        // three.
        sb2.append("    \ufd3f");
        String str = findById.verseText;
        // Verse number written with Arabic-Indic digits between ornate parentheses
        char[] cArr = {1632, 1633, 1634, 1635, 1636, 1637, 1638, 1639, 1640, 1641};
        StringBuilder sb3 = new StringBuilder();
        // Each ASCII digit indexes the table by its offset from '0', so "12" becomes table entry 1
        // followed by table entry 2; any other character is copied unchanged.
        for (int i2 = 0; i2 < str.length(); i2++) {
            sb3.append(Character.isDigit(str.charAt(i2)) ? cArr[str.charAt(i2) - '0'] : Character.valueOf(str.charAt(i2)));
        }
        sb2.append(sb3.toString());
        sb2.append("\ufd3e");
        textView2.setText(sb2.toString());
        // The opening formula is shown before the first verse of every sura except 1 and 9
        if (Integer.parseInt(findById.verseText) != 1 || Integer.parseInt(findById.suraName) == 1 || Integer.parseInt(findById.suraName) == 9) {
            quranTextViewHolder.besmCard.setVisibility(8);
        } else {
            quranTextViewHolder.besmCard.setVisibility(0);
        }
        // setJustificationMode exists only from API 26, and mode 1 is inter-word justification;
        // older devices keep the default alignment.
        if (Build.VERSION.SDK_INT >= 26) {
            quranTextViewHolder.txt2.setJustificationMode(1);
            quranTextViewHolder.txt3.setJustificationMode(1);
        }
        LinearLayout linearLayout = quranTextViewHolder.clickMenu;
        // The menu strip fades in only when its position exceeds every position animated before,
        // so scrolling back up or rebinding a row never replays the animation.
        if (i > this.lastAnimatedPosition) {
            YoYo.with(Techniques.FadeInUp).duration(300L).playOn(linearLayout);
            this.lastAnimatedPosition = i;
        }
        // setTextSize(float) works in sp, so a textSize of 4 gives 19sp for the Arabic line and
        // 14sp for the translation.
        quranTextViewHolder.txt2.setTextSize((float) (this.textSize + 15));
        quranTextViewHolder.txt3.setTextSize((float) (this.textSize + 10));
        FavoriteDatabase favoriteDatabase = new FavoriteDatabase(this.context);
        favoriteDatabase.open();
        // Cached on the holder to drive the icon; AyahMenuClickListener reads the database again
        // when clicked.
        quranTextViewHolder.bookmarked = favoriteDatabase.isFavorite(quranTextViewHolder.verseId);
        favoriteDatabase.helper.close();
        if (quranTextViewHolder.bookmarked) {
            quranTextViewHolder.bookmarkIcon.setVisibility(0);
        } else {
            quranTextViewHolder.bookmarkIcon.setVisibility(8);
        }
        // The menu strip gets mode 0 and the card gets mode 1. Both receive the MainDatabase
        // record as verse and the AyahDatabase record as translation. The card's listener replaces
        // the one the holder set on itself.
        quranTextViewHolder.clickMenu.setOnClickListener(new AyahMenuClickListener(this, quranTextViewHolder, findById, findById2, 0));
        quranTextViewHolder.cardView.setOnClickListener(new AyahMenuClickListener(this, quranTextViewHolder, findById, findById2, 1));
        Context context2 = this.context;
        StringBuilder sb4 = new StringBuilder();
        // The URL scheme depends on whether the API level is 21 or higher, and the image file name
        // carries the sura number.
        sb4.append(Build.VERSION.SDK_INT >= 21 ? "https://download.media.example/tafseer/muslim/" : "http://download.media.example/tafseer/muslim/");
        sb4.append("pic/sura/sura_");
        sb4.append(findById.suraName);
        sb4.append(".png");
        // Glide loads the image asynchronously into the avatar, which keeps the tint set in the
        // holder's constructor.
        Glide.with(context2).load(sb4.toString()).into(quranTextViewHolder.avatar);
    }

    @Override
    public int getItemCount() {
        return this.verses.size();
    }

    /**
     * An inner class, so its constructor can read the adapter's theme colors; tinting happens once
     * per holder rather than on every bind.
     */
    public class QuranTextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout clickMenu;
        public ImageView avatar;
        public ImageView avatarPlay;
        public TextView txt1, txt2, txt3, txtNumber;
        public TextView besm;
        /**
         * Set on every bind; the click listeners find the translation and bookmark state through
         * it.
         */
        public int verseId;
        public CircularProgressBar progressCircular;
        public CardView cardView;
        public CardView cardBack;
        public ImageView back;
        public LinearLayout besmCard;
        public LinearLayout line;
        public ImageView bookmarkIcon;
        public ImageView more;
        /**
         * Bookmark state read during the most recent bind.
         */
        public boolean bookmarked;

        public QuranTextViewHolder(View view) {
            super(view);
            this.clickMenu = view.findViewById(R.id.click_menu);
            this.avatar = view.findViewById(R.id.avatarz);
            this.avatarPlay = view.findViewById(R.id.avatar_play);
            this.bookmarkIcon = view.findViewById(R.id.bookmark_icon);
            this.more = view.findViewById(R.id.more);
            this.besmCard = view.findViewById(R.id.card_besm);
            this.back = view.findViewById(R.id.back);
            this.line = view.findViewById(R.id.line);
            this.txtNumber = view.findViewById(R.id.txt_number);
            this.txt1 = view.findViewById(R.id.txt1);
            this.txt2 = view.findViewById(R.id.txt2);
            this.txt3 = view.findViewById(R.id.txt3);
            this.besm = view.findViewById(R.id.besm);
            this.cardView = view.findViewById(R.id.card_view);
            this.cardBack = view.findViewById(R.id.card_back);
            this.progressCircular = view.findViewById(R.id.progress_circular);
            // onBindViewHolder replaces this listener with an AyahMenuClickListener, so this
            // onClick only matters before the first bind.
            this.cardView.setOnClickListener(this);
            // SRC_IN keeps each icon's shape and fills it with iconColor.
            this.avatarPlay.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            this.avatar.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            this.bookmarkIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            this.more.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            this.back.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            this.cardView.setCardBackgroundColor(cardColor);
            this.cardBack.setCardBackgroundColor(cardColor);
            this.txt1.setTextColor(accentColor);
            this.txt2.setTextColor(accentColor);
            this.txt3.setTextColor(accentColor);
            this.besm.setTextColor(accentColor);
            this.line.setBackgroundColor(accentColor);
            this.progressCircular.setProgressBarColor(accentColor);
            this.progressCircular.setBackgroundColor(accentColor);
            this.txt1.setTextColor(accentColor);
        }

        @Override
        public void onClick(View view) {
            QuranTextAdapter.this.getClass();
        }
    }
}
