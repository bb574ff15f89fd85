/*
 * Fades two header layouts of MainActivity as its app bar collapses, recomputing their alpha on
 * every offset change.
 */
package app.listeners;

import com.midador.tafseer.MainActivity;
import com.midador.tafseerkalemeh.R;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        MainActivity mainActivity = this.activity;
        int flag = MainActivity.INITIAL_FLAG;
        mainActivity.getClass();
        // The ratio runs from 0 when expanded to -1 when fully collapsed. For example, getY of
        // -100 with a range of 200 gives -0.5, so alpha becomes 0.5.
        float totalScrollRange = appBarLayout.getY() / ((float) appBarLayout.getTotalScrollRange());
        mainActivity.findViewById(R.id.layout_one).setAlpha(1.0f - (-1.0f * totalScrollRange));
        mainActivity.findViewById(R.id.layout_tow).setAlpha(1.0f - (-1.0f * totalScrollRange));
    }

    public AppBarOffsetListener(MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;
}
