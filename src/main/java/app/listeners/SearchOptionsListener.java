/*
 * Serves two SearchActivity buttons, chosen by action. Action 0 searches the current input text
 * and then hides the soft keyboard. Any other value opens a bottom sheet of search types with the
 * current type preselected and a RadioCheckListener attached.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import com.midador.tafseer.SearchActivity;
import com.midador.tafseerkalemeh.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SearchOptionsListener implements View.OnClickListener {
    public final int action;
    public final SearchActivity activity;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0x00: {
                SearchActivity a = activity; a.search(a.searchInput.getText().toString());
                InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Hiding the keyboard needs a window token, so nothing is hidden when no view
                    // has focus.
                    if (a.getCurrentFocus() != null && a.getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(a.getCurrentFocus().getWindowToken(), 0x00);
                    }
                }
            } break;
            default: {
                SearchActivity searchActivity = activity;
                BottomSheetDialog sheet = new BottomSheetDialog(searchActivity); sheet.setContentView(searchActivity.getLayoutInflater().inflate(R.layout.bottom_search, null));
                RadioGroup g = (RadioGroup) sheet.findViewById(R.id.sub_group);
                int in = searchActivity.searchType;
                // searchType 0, 1 and 2 map to sub_1, sub_2 and sub_3; any other value leaves the
                // group unchecked.
                if (in == 0x00) { g.check(R.id.sub_1); }
                else { if (in == 0x01) { g.check(R.id.sub_2); } else { if (in == 0x02) { g.check(R.id.sub_3); } } }
                // The listener is attached after the preselection, so setting the initial check
                // does not fire it.
                g.setOnCheckedChangeListener(new RadioCheckListener(searchActivity, sheet));
                sheet.show();
            } break;
        }
    }
    public SearchOptionsListener(SearchActivity a, int action) { this.action = action; this.activity = a; }
}
