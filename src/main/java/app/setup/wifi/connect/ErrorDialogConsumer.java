/*
 * Error handler that cancels the fragment's pending work and replaces any open alert with an error
 * dialog. The dialog's try-again button restarts the BLE connection via DialogRetryClickListener.
 */
package app.setup.wifi.connect;

import androidx.appcompat.app.AppCompatDialog;

import com.cymeria.app.R;

import io.reactivex.functions.Consumer;

import app.bootstrap.TranslationManager;
import app.ui.dialog2.AppDialogs;

public final class ErrorDialogConsumer implements Consumer<Throwable> {

    public final WifiConnectPresenter presenter;

    public ErrorDialogConsumer(final WifiConnectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final Throwable throwable) {
        final RobotConnectFragment fragment = (RobotConnectFragment) presenter.view;
        fragment.cancelPendingWork();
        final AppCompatDialog dialog = fragment.alertDialog;
        // The old dialog is dismissed first so that fragment.alertDialog holds only the new one, which
        // the retry listener dismisses later.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Both the message and the button use the try_again string, with the button text going
        // through TranslationManager. show() returns the dialog, which is kept in the field so it
        // can be dismissed later.
        fragment.alertDialog = AppDialogs.buildAlertBuilder(fragment.getContext(), R.string.error_title,
                R.string.try_again, false)
                .setPositiveButton(
                        TranslationManager.instance.translateResId(Integer.valueOf(R.string.try_again)),
                        new DialogRetryClickListener(fragment))
                .show();
    }
}
