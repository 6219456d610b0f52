/*
 * Shows the loaded terms HTML in the web view of the request's result activity, then attaches a
 * client that ends step progress when the page finishes and a scroll callback.
 */
package app.model.remote;

import android.util.Base64;

import com.cymeria.app.data.remote.server.response.TermsUrl;
import com.cymeria.app.module.terms.webview.TermsWebViewActivity;

import io.reactivex.functions.Consumer;

public final class TermsLoadConsumer implements Consumer {
    public final RemoteRequest request;

    public TermsLoadConsumer(RemoteRequest request) {
        this.request = request;
    }

    @Override
    public final void accept(Object o) {
        RemoteRequest request = this.request;
        TermsUrl termsUrl = (TermsUrl) o;
        RemoteResult result = request.result;
        if (result != null) {
            String data = termsUrl.getData();
            TermsWebViewActivity activity = (TermsWebViewActivity) result;
            // Encoding as base64 lets loadData take the raw HTML, so characters such as '#' and
            // '%' need no escaping.
            String encoded = Base64.encodeToString(data.getBytes(), 0);
            activity.webView.loadData(encoded, "text/html; charset=UTF-8", "base64");
            activity.webView.setWebViewClient(new TermsWebViewClient(activity));
            activity.webView.setOnScrollChangedCallback(new WebViewScrollListener(activity));
        }
    }
}
