/*
 * A key listener for WifiDetailsFragment. When Enter is released (keycode 66 is
 * KeyEvent.KEYCODE_ENTER), it clicks the continue button in code and hides the soft keyboard.
 * Matching only ACTION_UP makes one press submit once rather than twice. It returns false in every
 * case, so the event still reaches other handlers.
 */
package app.setup.wifi;

import android.view.KeyEvent;
import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.widget.ProgressButton;

import kotlin.jvm.internal.Intrinsics;
import app.scan.KeyboardPaddingHelper;

public final class EnterKeyListener implements View.OnKeyListener {
    public final WifiDetailsFragment owner;

    public EnterKeyListener(WifiDetailsFragment wifiDetailsFragment) {
        this.owner = wifiDetailsFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        View findViewById;
        WifiDetailsFragment wifiDetailsFragment = this.owner;
        int state = WifiDetailsFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(wifiDetailsFragment, "this$0");
        // Enter key submits the form and hides the keyboard.
        if (keyCode == 66 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            // getView() is null before the view is created or after it is destroyed.
            View view2 = wifiDetailsFragment.getView();
            if (view2 == null) {
                findViewById = null;
            } else {
                findViewById = view2.findViewById(R.id.fragment_wifi_robot_details_continue_btn);
            }
            ProgressButton progressButton = (ProgressButton) findViewById;
            // When there is no view or no button, this check throws rather than skipping the
            // submit.
            Intrinsics.checkNotNull(progressButton);
            progressButton.callOnClick();
            KeyboardPaddingHelper.hideKeyboard(wifiDetailsFragment.getActivity());
        }
        return false;
    }
}
