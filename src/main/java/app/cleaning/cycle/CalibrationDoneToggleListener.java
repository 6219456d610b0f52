/*
 * Ties a compound button on the calibration tutorial to the done button, so the done button is
 * enabled exactly while the compound button is checked.
 */
package app.cleaning.cycle;

import android.widget.CompoundButton;

import com.cymeria.app.R;
import com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning.CalibrationTutorialActivity;
import com.cymeria.app.widget.CustomTextView;

import kotlin.jvm.internal.Intrinsics;

public final class CalibrationDoneToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        // The done button is looked up on every change rather than cached; a null lookup result
        // would make setEnabled throw NullPointerException.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((CustomTextView) activity.findViewById(R.id.calibration_done_btn_ctv))
                .setEnabled(isChecked);
    }

    public final CalibrationTutorialActivity activity;

    public CalibrationDoneToggleListener(CalibrationTutorialActivity activity) {
        this.activity = activity;
    }
}
