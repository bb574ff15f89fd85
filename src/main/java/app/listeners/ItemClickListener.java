/*
 * Handles taps on list items for three owners chosen by whichTarget, using position as the row
 * index or id. The actions are opening QuranActivity from MainActivity, choosing or downloading a
 * translation database, and starting a recitation player. The translation branch first looks for
 * the database file in the app's databases directory and falls back to a network check and
 * download only when the file is absent. The recitation branch shows a PlayerFragment and saves
 * the chosen name and link as player history.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.quran.list.RecitationListAdapter;
import app.quran.list.TranslateListAdapter;
import app.ui.PlayerFragment;

import com.midador.tafseer.MainActivity;
import com.midador.tafseer.QuranActivity;
import com.midador.tafseer.lib.PreferenceStore;
import com.midador.tafseerkalemeh.R;

import java.io.File;

public final class ItemClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int which = whichTarget;
        // Network state flag: it starts at 1 (online) and is set to 0 only in the translation
        // branch, when there is no active network or it is not connected.
        int connectivity = 1;
        switch (which) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                // Here position is passed straight through as the quran_id extra, after
                // quran_progress_bool is set to true.
                int quranId = position;
                int i2 = MainActivity.INITIAL_FLAG;
                mainActivity.getClass();
                PreferenceStore.putBoolean("quran_progress_bool", true);
                Intent intent = new Intent(mainActivity, QuranActivity.class);
                intent.putExtra("quran_id", quranId);
                mainActivity.startActivity(intent);
                break;
            case 1:
                TranslateListAdapter translateListAdapter = (TranslateListAdapter) target;
                int index = position;
                translateListAdapter.getClass();
                // A translation counts as installed when <imageName>.db exists under
                // /data/data/<package>/databases/. In that case its verseNumber and file name are
                // saved under tranlate_id and tranlate_name, and the bottom sheet closes without
                // any download.
                if (new File("/data/data/" + translateListAdapter.context.getPackageName() + "/databases/" + translateListAdapter.items.get(index).imageName + ".db").exists()) {
                    PreferenceStore.putInt("tranlate_id", translateListAdapter.items.get(index).verseNumber);
                    PreferenceStore.putString("tranlate_name", translateListAdapter.items.get(index).imageName + ".db");
                    translateListAdapter.bottomSheet.dismiss();
                    break;
                } else {
                    ConnectivityManager connectivityManager = (ConnectivityManager) translateListAdapter.context.getSystemService("connectivity");
                    if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnected()) {
                        connectivity = 0;
                    }
                    if (connectivity != 0) {
                        // The zip URL uses https on API 21 and above and http below.
                        // downloadTranslation receives the zip URL, the databases directory, the
                        // .db file name and the item's verseNumber.
                        translateListAdapter.downloadTranslation(translateListAdapter.context, (Build.VERSION.SDK_INT >= 21 ? "https://download.sampleapp.example/tafseer/muslim/" : "http://download.sampleapp.example/tafseer/muslim/") + "quran/db/" + translateListAdapter.items.get(index).imageName + ".zip", "/data/data/" + translateListAdapter.context.getPackageName() + "/databases/", translateListAdapter.items.get(index).imageName + ".db", translateListAdapter.items.get(index).verseNumber);
                        break;
                    } else {
                        Context context = translateListAdapter.context;
                        Toast.makeText(context, context.getString(R.string.check_internet), 0).show();
                        break;
                    }
                }
            // Reached by code 2 from the RecitationListAdapter constructor. Each case ends in
            // break, so the translation branch never falls through into this one.
            default:
                RecitationListAdapter recitationListAdapter = (RecitationListAdapter) target;
                int i3 = position;
                String str = recitationListAdapter.items.get(i3).verseStripedText;
                PlayerFragment playerFragment = new PlayerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("name", str);
                bundle.putString("link", recitationListAdapter.items.get(i3).imageName);
                playerFragment.setArguments(bundle);
                // The adapter's context is cast to FragmentActivity, so it must be one for the
                // player dialog to show.
                playerFragment.show(((androidx.fragment.app.FragmentActivity) recitationListAdapter.context).getSupportFragmentManager(), "");
                PreferenceStore.putString("history_player_name", str);
                PreferenceStore.putString("history_player_link", recitationListAdapter.items.get(i3).imageName);
                break;
        }
    }

    public ItemClickListener(MainActivity mainActivity, int i) {
        this.whichTarget = 0;
        this.target = mainActivity;
        this.position = i;
    }

    public ItemClickListener(TranslateListAdapter translateListAdapter, int i) {
        this.whichTarget = 1;
        this.target = translateListAdapter;
        this.position = i;
    }

    public ItemClickListener(RecitationListAdapter recitationListAdapter, int i) {
        this.whichTarget = 2;
        this.target = recitationListAdapter;
        this.position = i;
    }

    public final int whichTarget;
    public final Object target;
    public final int position;
}
