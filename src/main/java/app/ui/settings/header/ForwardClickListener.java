/*
 * Click handler that relays every click to the onForwardClicked callback of the owning
 * WifiSettingsFragment's listener.
 */
package app.ui.settings.header;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ForwardClickListener implements View.OnClickListener {
    public final WifiSettingsFragment owner;

    public ForwardClickListener(WifiSettingsFragment settingsHeader) {
        this.owner = settingsHeader;
    }

    @Override
    public final void onClick(View it) {
        WifiSettingsFragment settingsHeader = this.owner;
        int marker = WifiSettingsFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(settingsHeader, "this$0");
        // The listener is read at click time, so one set after this handler was attached is still
        // used; if none is set, the click is ignored.
        HeaderListener headerListener = settingsHeader.listener;
        if (headerListener != null) {
            headerListener.onForwardClicked();
        }
    }
}
