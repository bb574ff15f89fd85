package app.quran.list;

import androidx.fragment.app.r_2;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Pager with a fixed page count; every position maps to a fragment created by the host.
 */
public class QuranPagerAdapter extends FragmentStateAdapter {

    public QuranPagerAdapter(r_2 host) {
        super(host);
    }

    @Override
    public int getItemCount() {
        // Show 4 total pages.
        return 4;
    }


}
