/*
 * Copies the newsletter switch state into the presenter on every change. A newsletter request is
 * sent only for changes made by pressing the button.
 */
package app.setup.welldone;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class WellDoneToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final WellDoneFragment owner;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        WellDoneFragment this$0 = this.owner;
        int i = WellDoneFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");
        WellDonePresenter presenter = this$0.presenter;
        if (presenter != null) {
            presenter.setNewsletter(z);
        }
        // isPressed is false when the checked state is set from code. Restoring the switch
        // programmatically therefore updates the stored value without issuing a request.
        if (compoundButton.isPressed()) {
            WellDonePresenter presenter2 = this$0.presenter;
            if (presenter2 != null) {
                presenter2.requestNewsletter(z);
            }
        }
    }

    public WellDoneToggleListener(WellDoneFragment wellDoneFragment) {
        this.owner = wellDoneFragment;
    }
}
