/*
 * Click handler that asks the well-done presenter to finish setup. The clicked view is ignored,
 * and a null presenter turns the click into a no-op.
 */
package app.setup.welldone;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class WellDoneClickListener implements View.OnClickListener {
    public final WellDoneFragment owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WellDoneFragment this$0 = this.owner;
        int i = WellDoneFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The presenter is read at click time, so the click follows whatever presenter the
        // fragment holds when it happens.
        WellDonePresenter presenter = this$0.presenter;
        if (presenter != null) {
            presenter.finishSetup();
        }
    }

    public WellDoneClickListener(WellDoneFragment wellDoneFragment) {
        this.owner = wellDoneFragment;
    }
}
