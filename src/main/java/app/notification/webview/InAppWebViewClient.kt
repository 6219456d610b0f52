package app.notification.webview

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import l.f.a.e.e.p.l_2

/**
 * Reports load, HTTP and SSL errors by callback name through l_2.U.
 */
class InAppWebViewClient  : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        // Each callback passes only its own name, not the request or the error details.
        l_2.U(this, "onReceivedError")

    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        l_2.U(this, "onReceivedHttpError")

    }

    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError
    ) {
        l_2.U(this, "onReceivedSslError")
    }
}
