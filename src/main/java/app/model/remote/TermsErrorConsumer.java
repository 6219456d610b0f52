/*
 * Handles a failed terms request by printing the error. When the request still has a result, it
 * ends that result's step progress and shows an error alert whose continue button dismisses it.
 * The dismissal then finishes the activity, so the terms screen closes.
 */
package app.model.remote;

import com.cymeria.app.R;
import com.cymeria.app.module.terms.webview.TermsWebViewActivity;

import io.reactivex.functions.Consumer;

import app.ui.dialog2.AppDialogs;

public final class TermsErrorConsumer implements Consumer {
    public final RemoteRequest request;

    public TermsErrorConsumer(RemoteRequest request) {
        this.request = request;
    }

    @Override
    public final void accept(Object o) {
        RemoteRequest request = this.request;
        Throwable error = (Throwable) o;
        error.printStackTrace();
        RemoteResult result = request.result;
        if (result != null) {
            // The result must be a TermsWebViewActivity, or this cast throws.
            TermsWebViewActivity activity = (TermsWebViewActivity) result;
            activity.updateStepProgress(false, -1, -1);
            AppDialogs.buildAlertBuilder(activity, R.string.error_title, null, false)
                    .setPositiveButton(R.string.continue_text, DismissDialogClickListener.INSTANCE)
                    .setOnDismissListener(new FinishOnDismissListener(activity)).show();
        }
    }
}
