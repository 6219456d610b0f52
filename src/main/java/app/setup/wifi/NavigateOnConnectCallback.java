/*
 * A callback that opens WifiInfoFragment through the details fragment's host. It passes an
 * arguments bundle with isFirstConnection set to true.
 */
package app.setup.wifi;

import android.os.Bundle;

import app.ui.dialog2.SimpleCallback;

import kotlin.jvm.internal.Intrinsics;

public final class NavigateOnConnectCallback implements SimpleCallback {
    public final WifiDetailsFragment owner;

    public NavigateOnConnectCallback(WifiDetailsFragment wifiDetailsFragment) {
        this.owner = wifiDetailsFragment;
    }
    
    @Override
    public final void execute() {
        WifiDetailsFragment wifiDetailsFragment = this.owner;
        int state = WifiDetailsFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(wifiDetailsFragment, "this$0");
        Bundle bundle = new Bundle();
        // The key string must match the one the destination reads from its arguments; the value
        // sent is always true.
        bundle.putBoolean("isFirstConnection", true);
        wifiDetailsFragment.host.navigate(WifiInfoFragment.class, bundle);
    }
}
