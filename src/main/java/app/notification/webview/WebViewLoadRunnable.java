/*
 * Runnable that, when run, loads one fixed URL into the WebView with id in_app_webView inside the
 * fragment's current view.
 */
package app.notification.webview;

import android.view.View;
import android.webkit.WebView;

import com.cymeria.app.R;

public final class WebViewLoadRunnable implements Runnable {
    public final InAppWebViewFragment fragment;
    public final String url;

    @Override
    public final void run() {
        // getView is null before the view is created or after it is destroyed. In that case the
        // WebView expression is null and loadUrl throws NullPointerException, so this must run
        // only while the view exists.
        View view = this.fragment.getView();
        ((WebView) (view == null ? null : view.findViewById(R.id.in_app_webView))).loadUrl(this.url);
    }

    public WebViewLoadRunnable(InAppWebViewFragment inAppWebViewFragment, String url) {
        this.fragment = inAppWebViewFragment;
        this.url = url;
    }
}
