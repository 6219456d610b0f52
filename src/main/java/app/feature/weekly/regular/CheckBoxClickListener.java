/*
 * Click listener for one row of the period adapter. It reports the row's position to the adapter's
 * time click listener, but only if the row's checkbox is checked when the click happens.
 */
package app.feature.weekly.regular;

import android.view.View;
import android.widget.CheckBox;

import kotlin.jvm.internal.Intrinsics;

public final class CheckBoxClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // The checkbox is the row view captured when the listener was built, not the clicked view
        // passed in.
        CheckBox checkBox = this.checkBox;

        PeriodAdapter owner = this.owner;
        int position = this.position;


        Intrinsics.checkNotNullParameter(checkBox, "$checkBox");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // An unchecked box makes the click a no-op; a checked one with position 3 calls
        // onTimeClicked(3).
        if (checkBox.isChecked()) {
            PeriodAdapter.OnItemTimeClickedListener listener = owner.timeClickListener;

            // No callback is made when the adapter has no listener set.
            if (listener != null)
                listener.onTimeClicked(position);
        }
    }

    public final CheckBox checkBox;
    public final PeriodAdapter owner;
    public final int position;


    public CheckBoxClickListener(CheckBox checkBox, PeriodAdapter owner, int position) {
        this.checkBox = checkBox;
        this.owner = owner;
        this.position = position;
    }
}
