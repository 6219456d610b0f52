/*
 * Error handler for the robot event stream. It clears the recorded events, then branches on the
 * error type. A TimeoutException releases the robot connection and shows a cancelable
 * connection-lost dialog whose OK button starts setup again through SetupLaunchClickListener. Any
 * other error puts the view in the CONNECTING_FAILED state.
 */
package app.setup.wifi.connect;

import com.cymeria.app.R;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeoutException;

import app.scan.LogUtils;
import app.ui.dialog2.AppDialogs;

public final class ConnectionErrorConsumer implements Consumer<Throwable> {

    public final WifiConnectPresenter presenter;

    public ConnectionErrorConsumer(final WifiConnectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final Throwable throwable) {
        presenter.robotEvents.clear();

        if (throwable instanceof TimeoutException) {
            LogUtils.logError(presenter, "time out exception releaseConnection");
            presenter.robotRepository.releaseConnection();
            final RobotConnectFragment fragment = (RobotConnectFragment) presenter.view;
            // getActivity() is null once the fragment is detached, so the dialog is skipped then,
            // but the connection has already been released.
            if (fragment.getActivity() != null) {
                fragment.connectionLostDialog = AppDialogs.showCancelableDialog(fragment.getActivity(), null,
                        R.string.bluetooth_connection_lost_title, R.string.bluetooth_connection_lost_message,
                        R.string.ok, true, new SetupLaunchClickListener(fragment), null);
            }
        } else {
            LogUtils.logError(presenter, "wifiConnectionEventSubject something when wrong");
            ((RobotConnectFragment) presenter.view).showConnectionState("CONNECTING_FAILED");
        }
        throwable.printStackTrace();
    }
}
