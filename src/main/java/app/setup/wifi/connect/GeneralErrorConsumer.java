/*
 * Error handler for the connect flow, reached through a FinishHandler.ConnectListener. It uses
 * listener.parent.fragment to cancel pending work and hide the progress dialog. It then shows a
 * simple general-error dialog with only an OK button and no click handler.
 */
package app.setup.wifi.connect;

import com.cymeria.app.R;

import io.reactivex.functions.Consumer;

import app.ui.dialog2.AppDialogs;

public final class GeneralErrorConsumer implements Consumer<Throwable> {

    public final RobotConnectFragment.FinishHandler.ConnectListener listener;

    public GeneralErrorConsumer(final RobotConnectFragment.FinishHandler.ConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(final Throwable throwable) {
        listener.parent.fragment.cancelPendingWork();
        listener.parent.fragment.showProgressDialog(false);

        AppDialogs.showSimpleDialog(
                listener.parent.fragment.getActivity(),
                null,
                R.string.general_error_title,
                R.string.general_error_text,
                R.string.ok,
                null);
    }
}
