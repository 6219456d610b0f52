/*
 * When a field on the well-done screen gains focus, posts a ScrollToBottomRunnable to the scroll
 * view to run 200 ms later. That runnable scrolls to the focused view's bottom edge.
 */
package app.setup.welldone;

import android.view.View;
import android.widget.ScrollView;

import com.cymeria.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class FocusScrollListener implements View.OnFocusChangeListener {
    public final WellDoneFragment owner;

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        WellDoneFragment this$0 = this.owner;
        int i = WellDoneFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Losing focus schedules nothing. If the fragment has no view, the cast gives null and
        // postDelayed throws.
        if (z) {
            View view2 = this$0.getView();
            ((ScrollView) (view2 == null ? null : view2.findViewById(R.id.well_done_scrollview))).postDelayed(new ScrollToBottomRunnable(this$0, view), 200);
        }
    }

    public FocusScrollListener(WellDoneFragment wellDoneFragment) {
        this.owner = wellDoneFragment;
    }
}
