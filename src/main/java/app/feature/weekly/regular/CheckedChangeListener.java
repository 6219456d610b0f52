/*
 * Forwards a row's new checked state, together with the row position it was built for, to the
 * period adapter's checked listener.
 */
package app.feature.weekly.regular;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeListener
        implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // isPressed limits forwarding to changes made while the button is being pressed, so
        // setChecked calls from code are not reported; a missing listener also makes this a no-op.
        if (buttonView.isPressed()) {
            PeriodAdapter.OnItemCheckedListener listener = owner.checkedListener;
            if (listener != null)
                listener.onItemChecked(position, isChecked);
        }
    }

    public final PeriodAdapter owner;
    public final int position;

    public CheckedChangeListener(PeriodAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
