/*
 * Consumes text emissions for WifiDetailsFragment and enables the continue button only while the
 * latest text is non-empty.
 */
package app.setup.wifi;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.widget.ProgressButton;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class WifiButtonEnabler implements Consumer {
    public final WifiDetailsFragment owner;

    public WifiButtonEnabler(WifiDetailsFragment wifiDetailsFragment) {
        this.owner = wifiDetailsFragment;
    }
    
    @Override
    public final void accept(Object obj) {
        WifiDetailsFragment wifiDetailsFragment = this.owner;
        CharSequence charSequence = (CharSequence) obj;
        int state = WifiDetailsFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(wifiDetailsFragment, "this$0");
        View view = wifiDetailsFragment.getView();
        // The button is looked up on every emission, and the update is skipped if the fragment has
        // no view.
        ProgressButton progressButton = (ProgressButton) (view == null ? null : view.findViewById(R.id.fragment_wifi_robot_details_continue_btn));
        if (progressButton != null) {
            // Null and zero-length text both disable the button: "" gives false and "a" gives
            // true. Text made only of spaces counts as non-empty.
            progressButton.setEnableOrNot(!(charSequence == null || charSequence.length() == 0));
        }
    }
}
