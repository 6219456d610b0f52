/*
 * Keeps a content view above the soft keyboard by padding its bottom with the height the window's
 * visible frame has lost. The constructor registers a global layout listener on the activity's
 * decor view. Each layout pass then re-measures the visible frame and updates the padding. A
 * static helper hides the keyboard for the currently focused view.
 */
package app.scan;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardPaddingHelper {

    public View rootView;
    public View contentView;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // The gap between screen height and the bottom of the visible frame is taken as the
            // keyboard height: a 2340 px screen with a frame bottom of 1500 gives 840 px of
            // padding.
            int heightDiff = rootView.getContext().getResources().getDisplayMetrics().heightPixels - r.bottom;
            if (heightDiff > 0) {
                // Skipping an unchanged value avoids requesting another layout for the same
                // padding.
                if (contentView.getPaddingBottom() != heightDiff) {
                    // Only bottom padding is kept; any left, top or right padding the view had is
                    // replaced with 0.
                    contentView.setPadding(0, 0, 0, heightDiff);
                }
            } else {
                contentView.setPadding(0, 0, 0, 0);
            }
        }
    };

    public KeyboardPaddingHelper(Activity activity, View contentView) {
        this.rootView = activity.getWindow().getDecorView();
        this.contentView = contentView;
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }


    @SuppressWarnings("deprecation")
    public static void hideKeyboard(Activity activity) {
        // Without a focused view there is no window token to hide from, so nothing happens.
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
