/*
 * Dialog callback that passes a confirmation on to the popup view's listener, if the popup has
 * one.
 */
package app.home.connectivity.listeners;

import com.cymeria.app.module.main.home.connectivity.popup.ConnectivityPopupView;

import app.ui.dialog2.SimpleCallback;

public final class ConnectivityPopupConfirmListener implements SimpleCallback {
    public final ConnectivityPopupView popupView;

    @Override
    public final void execute() {
        // The listener is read when the callback runs, not when it is built, so the listener the
        // popup holds at that moment gets the call; without one, nothing happens.
        ConnectivityPopupView.Listener listener = this.popupView.getListener();
        if (listener != null) {
            listener.onActionClicked();
        }
    }

    public ConnectivityPopupConfirmListener(final ConnectivityPopupView view) {
        this.popupView = view;
    }
}
