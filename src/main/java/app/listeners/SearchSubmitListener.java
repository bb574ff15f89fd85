/*
 * Runs a search when the soft keyboard's search action fires on the search field, using the
 * activity's current input text, then hides the keyboard. Any other editor action is left
 * unhandled.
 */
package app.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.midador.tafseer.SearchActivity;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchSubmitListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search(activity.searchInput.getText().toString());

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Checks that a view has focus and has a window token before hiding the keyboard,
            // since either can be null.
            if (imm != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
            // Returning true marks the action as consumed.
            return true;
        }
        // Returning false lets the default handling of other actions proceed.
        return false;
    }
}
