/*
 * A checked-change listener for a toggle in WifiDetailsFragment that resets password entry
 * whenever the toggle flips. It always clears the password text. If both the continue button and
 * the password underline are found, it also disables the button, recolours the underline and
 * resets the troubleshooting button. Finally it refreshes the continue button state, stores the
 * checked value, and enables the password field only while unchecked.
 */
package app.setup.wifi;

import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomEditText;
import com.cymeria.app.widget.ProgressButton;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final WifiDetailsFragment owner;

    public PasswordVisibilityListener(WifiDetailsFragment wifiDetailsFragment) {
        this.owner = wifiDetailsFragment;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        View findViewById;
        WifiDetailsFragment wifiDetailsFragment = this.owner;
        int state = WifiDetailsFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(wifiDetailsFragment, "this$0");
        View view = wifiDetailsFragment.getView();
        CustomEditText customEditText = (CustomEditText) (view == null ? null : view.findViewById(R.id.fragment_wifi_password_ET));
        // This throws if there is no view or no password field. Every later lookup tolerates null
        // instead.
        Intrinsics.checkNotNull(customEditText);
        customEditText.setText("");
        View view2 = wifiDetailsFragment.getView();
        // The styling reset runs only when both views are found. Otherwise the text is still
        // cleared and the three final updates still run.
        if ((view2 == null ? null : view2.findViewById(R.id.fragment_wifi_robot_details_continue_btn)) != null) {
            View view3 = wifiDetailsFragment.getView();
            if ((view3 == null ? null : view3.findViewById(R.id.fragment_wifi_password_bottom_line_View)) != null) {
                View view4 = wifiDetailsFragment.getView();
                ProgressButton progressButton2 = (ProgressButton) (view4 == null ? null : view4.findViewById(R.id.fragment_wifi_robot_details_continue_btn));
                if (progressButton2 != null) {
                    progressButton2.setEnableOrNot(false);
                }
                View view5 = wifiDetailsFragment.getView();
                if (view5 == null) {
                    findViewById = null;
                } else {
                    findViewById = view5.findViewById(R.id.fragment_wifi_password_bottom_line_View);
                }
                Intrinsics.checkNotNull(findViewById);
                // requireContext() throws if the fragment is not attached to a context at this
                // point.
                findViewById.setBackgroundColor(ContextCompat.getColor(wifiDetailsFragment.requireContext(), R.color.mayablue));
                wifiDetailsFragment.resetTroubleshootingButton();
            }
        }
        // This runs after the text is cleared, so the button state is computed for an empty field.
        wifiDetailsFragment.updateContinueButtonState();
        // passwordEnabled takes isChecked, while the field gets the opposite value. For example,
        // checking the toggle sets passwordEnabled to true and disables the field.
        wifiDetailsFragment.passwordEnabled = isChecked;
        wifiDetailsFragment.setPasswordFieldEnabled(!isChecked);
    }
}
