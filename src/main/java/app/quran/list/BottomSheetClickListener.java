/*
 * Handles a tap on one option of a verse's bottom sheet and picks the action from a mode fixed at
 * construction. The selecting modes pass the holder's verseId to the owning QuranTextAdapter's
 * settings.onPositionSelected. The toggling modes switch the verse between marked and unmarked in
 * FavoriteDatabase and show or hide the holder's bookmark icon to match. Every path ends by
 * cancelling the dialog. The holder's bookmarked flag stands in for the stored state, so it must
 * stay in step with the database.
 */
package app.quran.list;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.quran.db.FavoriteDatabase;

public final class BottomSheetClickListener implements View.OnClickListener {
    /**
     * Any value other than 0, 1 and 2 takes the default branch, which does the same steps as case
     * 1.
     */
    public final int mode;

    public final BottomSheetDialog dialog;
    public final QuranTextAdapter.QuranTextViewHolder holder;
    public final QuranTextAdapter owner;

    public BottomSheetClickListener(QuranTextAdapter quranTextAdapter, QuranTextAdapter.QuranTextViewHolder quranTextViewHolder, BottomSheetDialog dialog, int i) {
        this.mode = i;
        this.owner = quranTextAdapter;
        this.holder = quranTextViewHolder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // modes 0 and 2 select the sura, the others toggle the favorite mark
        switch (this.mode) {
            case 0:
                QuranTextAdapter quranTextAdapter = this.owner;

                QuranTextAdapter.QuranTextViewHolder quranTextViewHolder = this.holder;
                BottomSheetDialog dialog = this.dialog;
                // The callback runs before cancel, so it runs while the sheet is still open.
                quranTextAdapter.settings.onPositionSelected(quranTextViewHolder.verseId);
                dialog.cancel();
                return;
            case 1:
                QuranTextAdapter quranTextAdapter3 = this.owner;
                QuranTextAdapter.QuranTextViewHolder quranTextViewHolder3 = this.holder;
                BottomSheetDialog dialog3 = this.dialog;
                // The database is opened on each tap and closed again at the end of this branch.
                FavoriteDatabase favoriteDatabase = new FavoriteDatabase(quranTextAdapter3.context);
                favoriteDatabase.open();
                // The choice reads the holder's cached flag, not the database. If bookmarked is
                // true, the row is removed, the icon becomes GONE and the flag becomes false, so
                // the next tap marks the verse again.
                if (quranTextViewHolder3.bookmarked) {
                    favoriteDatabase.removeFavorite(quranTextViewHolder3.verseId);
                    quranTextViewHolder3.bookmarkIcon.setVisibility(View.GONE);
                    quranTextViewHolder3.bookmarked = false;
                } else {
                    favoriteDatabase.markFavorite(quranTextViewHolder3.verseId);
                    quranTextViewHolder3.bookmarkIcon.setVisibility(View.VISIBLE);
                    quranTextViewHolder3.bookmarked = true;
                }
                // The dialog is cancelled first, then the database is closed; both happen on
                // either side of the toggle.
                dialog3.cancel();
                favoriteDatabase.database.close();
                return;
            case 2:
                QuranTextAdapter quranTextAdapter2 = this.owner;

                QuranTextAdapter.QuranTextViewHolder quranTextViewHolder2 = this.holder;
                BottomSheetDialog dialog2 = this.dialog;
                quranTextAdapter2.settings.onPositionSelected(quranTextViewHolder2.verseId);
                dialog2.cancel();
                return;
            // Repeats case 1 step for step, so every mode outside 0 to 2 toggles the favorite
            // state.
            default:
                QuranTextAdapter quranTextAdapter4 = this.owner;
                QuranTextAdapter.QuranTextViewHolder quranTextViewHolder4 = this.holder;
                BottomSheetDialog dialog4 = this.dialog;
                FavoriteDatabase favoriteDatabase2 = new FavoriteDatabase(quranTextAdapter4.context);
                favoriteDatabase2.open();
                if (quranTextViewHolder4.bookmarked) {
                    favoriteDatabase2.removeFavorite(quranTextViewHolder4.verseId);
                    quranTextViewHolder4.bookmarkIcon.setVisibility(View.GONE);
                    quranTextViewHolder4.bookmarked = false;
                } else {
                    favoriteDatabase2.markFavorite(quranTextViewHolder4.verseId);
                    quranTextViewHolder4.bookmarkIcon.setVisibility(View.VISIBLE);
                    quranTextViewHolder4.bookmarked = true;
                }
                dialog4.cancel();
                favoriteDatabase2.database.close();
                return;
        }
    }
}
