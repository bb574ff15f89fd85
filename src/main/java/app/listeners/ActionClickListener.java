/*
 * Routes clicks from seven screens or list rows through one View.OnClickListener. Each constructor
 * pairs an owner object with a per-click payload and fixes a code in whichTarget; onClick switches
 * on that code, casts both objects back and runs the matching action. The actions compose a
 * support email, pause playback before showing a translation sheet, open QuranActivity at an id
 * taken from a list row, forward a sura id to a selection listener, or show a battery dialog. The
 * casts hold only because each constructor stores exactly the types its branch expects.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.quran.list.BookmarkListAdapter;
import app.quran.list.SearchResultAdapter;
import app.quran.list.SuraListAdapter;
import app.quran.list.SuraListAdapter2;
import app.ui.BatteryClickListener;
import app.ui.PlayerFragment;

import com.midador.tafseer.MainActivity;
import com.midador.tafseer.QuranActivity;
import com.midador.tafseer.lib.PreferenceStore;
import com.midador.tafseerkalemeh.R;

public final class ActionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // The code was fixed at construction, so the branch taken and the casts below always match
        // the constructor that built this listener.
        switch (whichTarget) {
            case 0:
                MainActivity mainActivity = ((MainActivity) additionalObject);
                Context context = (Context) personalObject;
                int flag = MainActivity.INITIAL_FLAG;
                mainActivity.getClass();
                String[] strArr = {"support@sampleapp.example"};
                String[] strArr2 = {"support@sampleapp.example"};
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setData(Uri.parse("mailto:"));
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.EMAIL", strArr);
                intent.putExtra("android.intent.extra.CC", strArr2);
                intent.putExtra("android.intent.extra.SUBJECT", mainActivity.getString(R.string.app_name));
                intent.putExtra("android.intent.extra.TEXT", mainActivity.getString(R.string.support));
                // The toast appears only after startActivity returns; when no activity can take
                // the chooser intent, the ActivityNotFoundException is swallowed and the click
                // ends with no message.
                try {
                    mainActivity.startActivity(Intent.createChooser(intent, mainActivity.getString(R.string.support)));
                    Toast.makeText(context, R.string.mail_toast, 0).show();
                    return;
                } catch (ActivityNotFoundException unused) {
                    return;
                }
            case 1:
                QuranActivity quranActivity = ((QuranActivity) additionalObject);
                Context context2 = (Context) personalObject;
                // Playback is stopped and the button, isBusy and isPlaying are reset before the
                // sheet opens, so the player state and the visible button agree while the user
                // picks a translation.
                if (quranActivity.player.isPlaying()) {
                    quranActivity.player.setPlayWhenReady(false);
                }
                quranActivity.playButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                quranActivity.isBusy = false;
                quranActivity.isPlaying = false;
                quranActivity.showTranslateSheet(context2);
                return;
            case 2:
                SuraListAdapter suraListAdapter = ((SuraListAdapter) additionalObject);
                SuraListAdapter.SuraViewHolder suraViewHolder = (SuraListAdapter.SuraViewHolder) personalObject;
                Context context3 = suraListAdapter.context;
                int ayahCount = suraViewHolder.ayahCount;
                // Cases 2, 3 and 4 differ only in where the id comes from (ayahCount, suraNumber,
                // verseId). Each writes quran_progress_bool as true before starting QuranActivity
                // with that value under quran_id.
                PreferenceStore.putBoolean("quran_progress_bool", true);
                Intent intent2 = new Intent(context3, QuranActivity.class);
                intent2.putExtra("quran_id", ayahCount);
                context3.startActivity(intent2);
                return;
            case 3:
                BookmarkListAdapter bookmarkListAdapter = ((BookmarkListAdapter) additionalObject);
                BookmarkListAdapter.BookmarkViewHolder bookmarkViewHolder = (BookmarkListAdapter.BookmarkViewHolder) personalObject;
                Context context4 = bookmarkListAdapter.context;
                int suraNumber = bookmarkViewHolder.suraNumber;
                PreferenceStore.putBoolean("quran_progress_bool", true);
                Intent intent3 = new Intent(context4, QuranActivity.class);
                intent3.putExtra("quran_id", suraNumber);
                context4.startActivity(intent3);
                return;
            case 4:
                SearchResultAdapter searchResultAdapter = ((SearchResultAdapter) additionalObject);
                SearchResultAdapter.SearchResultViewHolder searchResultViewHolder = (SearchResultAdapter.SearchResultViewHolder) personalObject;
                Context context5 = searchResultAdapter.context;
                int verseId = searchResultViewHolder.verseId;
                PreferenceStore.putBoolean("quran_progress_bool", true);
                Intent intent4 = new Intent(context5, QuranActivity.class);
                intent4.putExtra("quran_id", verseId);
                context5.startActivity(intent4);
                return;
            case 5:
                SuraListAdapter2 suraListAdapter2 = ((SuraListAdapter2) additionalObject);
                // Unlike the other list cases, no activity is started here; the sura id is handed
                // to the adapter's chapterSelectListener, which decides what happens.
                suraListAdapter2.chapterSelectListener.onPositionSelected(((SuraListAdapter2.SuraViewHolder) personalObject).suraId);
                return;
            // Reached by code 6 from the PlayerFragment constructor. The positive button goes to
            // BatteryClickListener; the neutral one goes to DialogClickListener's LinearLayout
            // branch, which hides the given layout and stores battery_optimization as true.
            default:
                PlayerFragment playerFragment = (PlayerFragment) additionalObject;
                LinearLayout linearLayout = (LinearLayout) personalObject;
                int playerFlag = PlayerFragment.INITIAL_FLAG;
                playerFragment.getClass();
                new AlertDialog.Builder(playerFragment.requireActivity()).setTitle(R.string.batterya).setMessage(R.string.batteryb).setPositiveButton(R.string.open_settings, new BatteryClickListener(playerFragment, linearLayout)).setNeutralButton(R.string.remove_settings, new DialogClickListener(linearLayout)).show();
                return;
        }
    }

    /**
     * Code 0 is the support mail: mainActivity builds and launches the intent, and context shows
     * the toast.
     */
    public ActionClickListener(MainActivity mainActivity, Context context) {
        this.whichTarget = 0;
        this.additionalObject = mainActivity;
        this.personalObject = context;
    }

    /**
     * Code 1 takes the QuranActivity whose player is paused, plus the Context passed to
     * showTranslateSheet.
     */
    public ActionClickListener(QuranActivity quranActivity, Context context) {
        this.whichTarget = 1;
        this.additionalObject = quranActivity;
        this.personalObject = context;
    }

    public ActionClickListener(SuraListAdapter suraListAdapter, SuraListAdapter.SuraViewHolder suraViewHolder) {
        this.whichTarget = 2;
        this.additionalObject = suraListAdapter;
        this.personalObject = suraViewHolder;
    }

    public ActionClickListener(BookmarkListAdapter bookmarkListAdapter, BookmarkListAdapter.BookmarkViewHolder bookmarkViewHolder) {
        this.whichTarget = 3;
        this.additionalObject = bookmarkListAdapter;
        this.personalObject = bookmarkViewHolder;
    }

    public ActionClickListener(SearchResultAdapter searchResultAdapter, SearchResultAdapter.SearchResultViewHolder searchResultViewHolder) {
        this.whichTarget = 4;
        this.additionalObject = searchResultAdapter;
        this.personalObject = searchResultViewHolder;
    }

    public ActionClickListener(SuraListAdapter2 suraListAdapter2, SuraListAdapter2.SuraViewHolder suraViewHolder2) {
        this.whichTarget = 5;
        this.additionalObject = suraListAdapter2;
        this.personalObject = suraViewHolder2;
    }

    public ActionClickListener(PlayerFragment playerFragment, LinearLayout linearLayout) {
        this.whichTarget = 6;
        this.additionalObject = playerFragment;
        this.personalObject = linearLayout;
    }

    /**
     * Per-click payload, which is a Context, a view holder or a LinearLayout depending on
     * whichTarget.
     */
    public final Object personalObject;
    /**
     * Branch selector from 0 to 6, set only by the constructors.
     */
    public final int whichTarget;
    /**
     * Owner of the action (an activity, adapter or fragment); onClick casts it to the type its
     * constructor took.
     */
    public final Object additionalObject;
}
