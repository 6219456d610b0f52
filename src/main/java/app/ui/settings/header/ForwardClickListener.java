package app.ui.settings.header;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a header "forward" click to the owning header's listener.
 */
public final class ForwardClickListener implements View.OnClickListener {
    public final SettingsHeader owner;

    public ForwardClickListener(SettingsHeader settingsHeader) {
        this.owner = settingsHeader;
    }

    @Override
    public final void onClick(View it) {
        SettingsHeader settingsHeader = this.owner;
        int marker = SettingsHeader.initMarker;
        Intrinsics.checkNotNullParameter(settingsHeader, "this$0");
        // The listener is read at click time, so one set after construction still receives the
        // click; when it is null the click is ignored.
        HeaderListener headerListener = settingsHeader.listener;
        if (headerListener != null) {
            headerListener.onForwardClicked();
        }
    }
}
