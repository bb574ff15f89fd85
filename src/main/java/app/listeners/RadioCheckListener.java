/*
 * Handles a checked-radio change from one of two bottom-sheet choosers and applies the choice. The
 * constructor that is used fixes `kind` and the runtime type of `target`, and `onCheckedChanged`
 * casts `target` back by `kind`. For the search-type chooser it updates the activity's search type
 * and label, reruns the search with the current input and closes the sheet. For the reciter
 * chooser it maps the checked radio id to a string key and a number, then hands both to the helper
 * along with the dialog.
 */
package app.listeners;

import android.widget.RadioGroup;

import app.reader.AudioDownloadHelper;
import com.midador.tafseer.SearchActivity;
import com.midador.tafseerkalemeh.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    // 0 = search type chooser, 1 = reciter chooser
    public final int kind;
    /**
     * Typed as Object so one field can hold either owner; it is cast back according to `kind`.
     */
    public final Object target;
    public final BottomSheetDialog dialog;

    // Search type selection in SearchActivity
    public RadioCheckListener(SearchActivity activity, BottomSheetDialog dialog) {
        this.kind = 0;
        this.target = activity;
        this.dialog = dialog;
    }

    // Reciter selection
    public RadioCheckListener(AudioDownloadHelper helper, BottomSheetDialog dialog) {
        this.kind = 1;
        this.target = helper;
        this.dialog = dialog;
    }

    /**
     * Called by the RadioGroup each time its checked button changes.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (kind == 0) {
            SearchActivity activity = (SearchActivity) target;
            // `searchType` is assigned before `search` is called, so the type is already updated
            // when the search reruns on the same text. An id matching none of the three buttons
            // leaves everything unchanged and the sheet open.
            if (checkedId == R.id.sub_1) {
                activity.searchType = 0;
                activity.search(activity.searchInput.getText().toString());
                activity.searchTypeLabel.setText(activity.getString(R.string.search_1));
                dialog.dismiss();
            } else if (checkedId == R.id.sub_2) {
                activity.searchType = 1;
                activity.search(activity.searchInput.getText().toString());
                activity.searchTypeLabel.setText(activity.getString(R.string.search_2));
                dialog.dismiss();
            } else if (checkedId == R.id.sub_3) {
                activity.searchType = 2;
                activity.search(activity.searchInput.getText().toString());
                activity.searchTypeLabel.setText(activity.getString(R.string.search_3));
                dialog.dismiss();
            }
        } else {
            AudioDownloadHelper helper = (AudioDownloadHelper) target;
            String type;
            int id;
            // The number follows the radio suffix, so `radio_3` gives the third key with id 3. Any
            // unmatched id falls back to the first pair, so `type` and `id` are always assigned
            // before the save call.
            if (checkedId == R.id.radio_1) { type = "alafasy"; id = 1; }
            else if (checkedId == R.id.radio_2) { type = "ghamedi"; id = 2; }
            else if (checkedId == R.id.radio_3) { type = "abdolbaset"; id = 3; }
            else if (checkedId == R.id.radio_4) { type = "alhusary"; id = 4; }
            else if (checkedId == R.id.radio_5) { type = "sudais"; id = 5; }
            else if (checkedId == R.id.radio_6) { type = "almuaiqly"; id = 6; }
            else if (checkedId == R.id.radio_7) { type = "alajami"; id = 7; }
            else if (checkedId == R.id.radio_8) { type = "alshatery"; id = 8; }
            else if (checkedId == R.id.radio_9) { type = "mansoori"; id = 9; }
            else if (checkedId == R.id.radio_10) { type = "hani"; id = 10; }
            else if (checkedId == R.id.radio_11) { type = "tablavi"; id = 11; }
            else if (checkedId == R.id.radio_12) { type = "banna"; id = 12; }
            else if (checkedId == R.id.radio_13) { type = "shuraym"; id = 13; }
            else if (checkedId == R.id.radio_14) { type = "matrood"; id = 14; }
            else if (checkedId == R.id.radio_15) { type = "alqahtani"; id = 15; }
            else if (checkedId == R.id.radio_16) { type = "basfar"; id = 16; }
            else if (checkedId == R.id.radio_17) { type = "naena"; id = 17; }
            else if (checkedId == R.id.radio_18) { type = "alsuesy"; id = 18; }
            else if (checkedId == R.id.radio_19) { type = "menshavi"; id = 19; }
            else if (checkedId == R.id.radio_20) { type = "aldussary"; id = 20; }
            else if (checkedId == R.id.radio_21) { type = "salamah"; id = 21; }
            else if (checkedId == R.id.radio_22) { type = "budair"; id = 22; }
            else if (checkedId == R.id.radio_23) { type = "bukhatir"; id = 23; }
            else if (checkedId == R.id.radio_24) { type = "abdulKarim"; id = 24; }
            else if (checkedId == R.id.radio_25) { type = "huzaify"; id = 25; }
            else { type = "alafasy"; id = 1; }

            // The dialog is not dismissed here, unlike in the search branch; it is passed on, so
            // closing it is left to the helper.
            helper.saveReaderChoice(type, dialog, id);
        }
    }

}
