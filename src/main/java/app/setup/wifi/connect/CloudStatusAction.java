/*
 * Rx action that asks the presenter's robot repository to read the cloud connection status;
 * RobotEventConsumer schedules it on a timer after event 50.
 */
package app.setup.wifi.connect;

import io.reactivex.functions.Action;

public final class CloudStatusAction implements Action {

    public final WifiConnectPresenter presenter;

    public CloudStatusAction(final WifiConnectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.robotRepository.readCloudConnectionStatus();
    }
}
