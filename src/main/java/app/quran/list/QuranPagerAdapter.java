/*
 * Supplies ViewPager2 with four pages and creates a new fragment for a position whenever the pager
 * asks for one.
 */
package app.quran.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.CategoryOneFragment;
import app.ui.CategoryZeroFragment;
import app.ui.FavoritesFragment;
import app.ui.TafseerListFragment;

public class QuranPagerAdapter extends FragmentStateAdapter {

    public QuranPagerAdapter(FragmentActivity host) {
        super(host);
    }

    @Override
    public int getItemCount() {
        // Show 4 total pages.
        return 4;
    }

    @Override
    public Fragment createFragment(int position) {
        // Suras, juz, reciters, favourite reciters.
        switch (position) {
            case 0:
                return new TafseerListFragment();
            case 1:
                return new FavoritesFragment();
            case 2:
                return new CategoryZeroFragment();
            default:
                return new CategoryOneFragment();
        }
    }


}
