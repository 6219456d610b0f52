/*
 * Consumes each change of the robot name text. It writes the remaining character count into the
 * letters counter and forwards the name to the presenter while the name fits within
 * robotNameMaxChars.
 */
package app.setup.welldone;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomTextView;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class RobotNameLengthWatcher implements Consumer {
    public final WellDoneFragment owner;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object t) {
        WellDoneFragment this$0 = this.owner;
        CharSequence charSequence = (CharSequence) t;
        int i = WellDoneFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
        // The count can go negative. For example, with a maximum of 20 and 23 characters typed,
        // the counter shows -3 and setRobotName is not called.
        int length = this$0.robotNameMaxChars - charSequence.length();
        View view = this$0.getView();
        CustomTextView customTextView = (CustomTextView) (view == null ? null : view.findViewById(R.id.robot_name_letters_counter));
        // A missing view or counter skips only the text update, and the length check below still
        // runs.
        if (customTextView != null) {
            customTextView.setText(String.valueOf(length));
        }
        // Only names up to the max reach the presenter, so a name exactly at the limit is
        // reported.
        if (charSequence.length() <= this$0.robotNameMaxChars) {
            WellDonePresenter wellDonePresenter = this$0.presenter;
            if (wellDonePresenter != null) {
                wellDonePresenter.setRobotName(charSequence.toString());
            }
        }
    }

    public RobotNameLengthWatcher(WellDoneFragment wellDoneFragment) {
        this.owner = wellDoneFragment;
    }
}
