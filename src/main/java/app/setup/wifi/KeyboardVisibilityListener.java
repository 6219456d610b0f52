/*
 * A keyboard visibility listener for WifiInfoFragment. When the soft keyboard closes, it takes
 * focus off the password field and gives it to the view4 element. Opening the keyboard does
 * nothing.
 */
package app.setup.wifi;

import android.view.View;
import android.widget.EditText;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomEditText;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardVisibilityListener implements KeyboardVisibilityEventListener {
    public final WifiInfoFragment owner;

    public KeyboardVisibilityListener(WifiInfoFragment wifiInfoFragment) {
        this.owner = wifiInfoFragment;
    }
    
    @Override
    public final void onVisibilityChanged(boolean isOpen) {
        WifiInfoFragment wifiInfoFragment = this.owner;
        int state = WifiInfoFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(wifiInfoFragment, "this$0");
        if (!isOpen) {
            View view = wifiInfoFragment.getView();
            // Each lookup goes through getView(), which is null before the view exists or after it
            // is destroyed. The null checks make the handler do nothing in that case.
            EditText editText = (CustomEditText) (view == null ? null : view.findViewById(R.id.fragment_wifi_password_ET));
            if (editText != null) {
                editText.clearFocus();
            }
            View view2 = wifiInfoFragment.getView();
            View view3 = null;
            if (view2 != null) {
                view3 = view2.findViewById(R.id.view4);
            }
            // Requesting focus on a chosen view gives focus a definite target after the password
            // field lets go of it.
            if (view3 != null) {
                view3.requestFocus();
            }
        }
    }
}
