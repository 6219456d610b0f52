/*
 * Responds to the soft keyboard opening or closing on the well-done screen. Closing clears focus
 * from whichever view holds it, and the robot name letter counter is visible exactly while the
 * keyboard is shown.
 */
package app.setup.welldone;

import android.app.Activity;
import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomTextView;

import app.scan.LogUtils;
import kotlin.jvm.internal.Intrinsics;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public final class RobotNameKeyboardListener implements KeyboardVisibilityEventListener {
    public final WellDoneFragment owner;

    @Override // net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
    public final void onVisibilityChanged(boolean z) {
        WellDoneFragment this$0 = this.owner;
        int i = WellDoneFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Clearing focus on close means a later focus gain fires focus listeners such as
        // FocusScrollListener again. With no activity or no focused view, this step is skipped.
        if (!z) {
            Activity activity = this$0.getActivity();
            if (activity != null) {
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }
            }
        }
        View view = this$0.getView();
        CustomTextView customTextView = (CustomTextView) (view == null ? null : view.findViewById(R.id.robot_name_letters_counter));
        // The counter is looked up on every change and skipped when the root view or the counter
        // is missing.
        if (customTextView != null) {
            LogUtils.setVisible(customTextView, z);
        }
    }

    public RobotNameKeyboardListener(WellDoneFragment wellDoneFragment) {
        this.owner = wellDoneFragment;
    }
}
