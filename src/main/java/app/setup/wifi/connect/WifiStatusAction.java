/*
 * Timer action that sets wifiWriteSent before requesting the wifi connection status. Because the
 * flag is set, the next successful event 50 schedules the cloud read after 5 seconds instead of
 * 120.
 */
package app.setup.wifi.connect;

import io.reactivex.functions.Action;

public final class WifiStatusAction implements Action {

    public final WifiConnectPresenter presenter;

    public WifiStatusAction(final WifiConnectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.wifiWriteSent = true;
        presenter.robotRepository.readWifiConnectionStatus();
    }
}
