/*
 * Opens QuranActivity at a stored id when a juz card or one of its hezb cards is tapped. Every
 * branch of the mode switch first sets the "quran_progress_bool" preference to true through
 * PreferenceStore. It then starts QuranActivity from the adapter's context with the id in the
 * "quran_id" int extra. All five branches do identical steps, so the mode that JuzListAdapter
 * passes never changes what happens.
 */
package app.quran.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.midador.tafseer.QuranActivity;
import com.midador.tafseer.lib.PreferenceStore;

public final class OpenQuranListener implements View.OnClickListener {
    /**
     * JuzListAdapter passes 0 to 3 for the hezb cards and 4 for the whole card; 4 and any other
     * value reach the default branch.
     */
    public final int mode;

    public final JuzListAdapter adapter;
    /**
     * An id parsed from the juz item's imageName; it is sent unchanged as the activity's int
     * extra.
     */
    public final int quranId;

    public OpenQuranListener(JuzListAdapter juzListAdapter, int i, int i2) {
        this.mode = i2;
        this.adapter = juzListAdapter;
        this.quranId = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                JuzListAdapter juzListAdapter = this.adapter;
                int i = this.quranId;
                Context context = juzListAdapter.context;
                // The flag is written before the activity is started.
                PreferenceStore.putBoolean("quran_progress_bool", true);
                Intent intent = new Intent(context, QuranActivity.class);
                intent.putExtra("quran_id", i);
                context.startActivity(intent);
                return;
            case 1:
                JuzListAdapter juzListAdapter2 = this.adapter;
                int i2 = this.quranId;
                Context context2 = juzListAdapter2.context;
                PreferenceStore.putBoolean("quran_progress_bool", true);
                Intent intent2 = new Intent(context2, QuranActivity.class);
                intent2.putExtra("quran_id", i2);
                context2.startActivity(intent2);
                return;
            case 2:
                JuzListAdapter juzListAdapter3 = this.adapter;
                int i3 = this.quranId;
                Context context3 = juzListAdapter3.context;
                PreferenceStore.putBoolean("quran_progress_bool", true);
                Intent intent3 = new Intent(context3, QuranActivity.class);
                intent3.putExtra("quran_id", i3);
                context3.startActivity(intent3);
                return;
            case 3:
                JuzListAdapter juzListAdapter4 = this.adapter;
                int i4 = this.quranId;
                Context context4 = juzListAdapter4.context;
                PreferenceStore.putBoolean("quran_progress_bool", true);
                Intent intent4 = new Intent(context4, QuranActivity.class);
                intent4.putExtra("quran_id", i4);
                context4.startActivity(intent4);
                return;
            // Same steps as the numbered cases; it serves mode 4 and any value beyond it.
            default:
                JuzListAdapter juzListAdapter5 = this.adapter;
                int i5 = this.quranId;
                Context context5 = juzListAdapter5.context;
                PreferenceStore.putBoolean("quran_progress_bool", true);
                Intent intent5 = new Intent(context5, QuranActivity.class);
                intent5.putExtra("quran_id", i5);
                context5.startActivity(intent5);
                return;
        }
    }
}
