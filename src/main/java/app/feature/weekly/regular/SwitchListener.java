/*
 * Passes the repeat switch's checked state to the regular fragment's presenter through
 * onRepeatChanged.
 */
package app.feature.weekly.regular;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Only changes made while the switch is pressed are forwarded; changes set from code are
        // ignored, and a null presenter makes the event a no-op.
        if (buttonView.isPressed()) {
            RegularPresenter presenter = owner.presenter;
            if (presenter != null)
                presenter.onRepeatChanged(isChecked);
        }
    }

    public final RegularFragment owner;

    public SwitchListener(RegularFragment owner) {
        this.owner = owner;
    }
}
