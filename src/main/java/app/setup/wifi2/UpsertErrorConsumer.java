/*
 * Handles a failed user update from WifiSuccessFragment by hiding its progress dialog and showing
 * the general error dialog with a single OK button.
 */
package app.setup.wifi2;

import com.cymeria.app.R;

import app.ui.dialog2.AppDialogs;

import io.reactivex.functions.Consumer;

public final class UpsertErrorConsumer implements Consumer {

        public final WifiSuccessFragment listener;

        public UpsertErrorConsumer(WifiSuccessFragment listener) {
            this.listener = listener;
        }
        @Override
        public final void accept(Object o) {
            WifiSuccessFragment fragment = this.listener;
            Throwable it = (Throwable) o;
            // The progress dialog is hidden first, so the error dialog is not shown on top of it.
            fragment.showProgressDialog(false);
            AppDialogs.showSimpleDialog(fragment.getActivity(), null,  R.string.general_error_title, R.string.general_error_text, R.string.ok, null);
        }

    }
