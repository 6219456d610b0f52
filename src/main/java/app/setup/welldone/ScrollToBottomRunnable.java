package app.setup.welldone;

import android.view.View;
import android.widget.ScrollView;

import com.cymeria.app.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Scrolls the well-done scroll view so the bottom edge of the target view comes into sight.
 */
public final class ScrollToBottomRunnable implements Runnable {
    public final WellDoneFragment owner;
    public final View target;

    @Override // java.lang.Runnable
    public final void run() {
        WellDoneFragment this$0 = this.owner;
        View target = this.target;
        int i = WellDoneFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The fragment may no longer have its view; with a null root or a missing scroll view
        // nothing is scrolled.
        View view = this$0.getView();
        ScrollView scrollView = (ScrollView) (view == null ? null : view.findViewById(R.id.well_done_scrollview));
        if (scrollView == null) {
            return;
        }
        scrollView.smoothScrollTo(0, target.getBottom());
    }

    public ScrollToBottomRunnable(WellDoneFragment wellDoneFragment, View view) {
        this.owner = wellDoneFragment;
        this.target = view;
    }
}
