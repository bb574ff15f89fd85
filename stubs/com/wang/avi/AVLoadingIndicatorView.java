// Stand-in for com.wang.avi.AVLoadingIndicatorView (not served by any registry): an indeterminate
// loading indicator, handed on to the platform's ProgressBar.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Shows the platform spinner and ignores indicatorName, unlike the real view, which draws that
 * indicator.
 */
public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
