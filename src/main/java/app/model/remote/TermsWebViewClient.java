/*
 * Ends the step progress of the presenter's result whenever the terms web view finishes loading a
 * page.
 */
package app.model.remote;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.base.BaseActivity;
import com.cymeria.app.module.terms.webview.TermsWebViewActivity;

public class TermsWebViewClient extends WebViewClient {
    public final TermsWebViewActivity activity;

    public TermsWebViewClient(TermsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The result is read again on each page finish and skipped when null; otherwise it must be
        // a BaseActivity or the cast throws.
        RemoteResult remoteResult = this.activity.presenter.result;
        if (remoteResult != null) {
            ((BaseActivity) remoteResult).updateStepProgress(false, -1, -1);
        }
    }
}
