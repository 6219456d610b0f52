/*
 * A completion action for WifiDetailsFragment. When the upstream finishes, it records whether the
 * device has a wifi connection at that moment, then shows the keyboard for the password field.
 */
package app.setup.wifi;

import io.reactivex.functions.Action;

import app.scan.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class OnCompleteAction implements Action {
    public final WifiDetailsFragment owner;

    public OnCompleteAction(WifiDetailsFragment wifiDetailsFragment) {
        this.owner = wifiDetailsFragment;
    }
    
    @Override
    public final void run() {
        WifiDetailsFragment wifiDetailsFragment = this.owner;
        int state = WifiDetailsFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(wifiDetailsFragment, "this$0");
        // The flag comes from AppUtils.isWifiConnected at completion time, not from any item the
        // stream emitted.
        wifiDetailsFragment.setBleConnected(AppUtils.isWifiConnected(wifiDetailsFragment.getContext()));
        wifiDetailsFragment.showKeyboardForPassword();
    }
}
