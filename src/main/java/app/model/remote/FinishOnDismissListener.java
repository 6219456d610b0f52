/*
 * Finishes the held terms web view activity whenever the dialog it is set on is dismissed, so
 * closing that dialog by any route also closes the screen.
 */
package app.model.remote;

import android.content.DialogInterface;

import com.cymeria.app.module.terms.webview.TermsWebViewActivity;

public final class FinishOnDismissListener implements android.content.DialogInterface.OnDismissListener {
    public final TermsWebViewActivity activity;

    public FinishOnDismissListener(TermsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
