/*
 * Scroll callback that TermsLoadConsumer sets on the terms web view; it keeps only a reference to
 * the terms activity.
 */
package app.model.remote;

import com.cymeria.app.module.terms.webview.TermsWebViewActivity;
import com.cymeria.app.widget.ObservableWebView;

public final class WebViewScrollListener implements ObservableWebView.OnScrollChangedCallback {
    public final TermsWebViewActivity activity;

    public WebViewScrollListener(TermsWebViewActivity activity) {
        this.activity = activity;
    }
}
