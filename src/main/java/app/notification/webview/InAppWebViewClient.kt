/*
 * Writes one debug log line per load, HTTP or SSL error callback, and refuses pages whose SSL
 * check fails.
 */
package app.notification.webview

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.scan.LogUtils

/**
 * Reports load, HTTP and SSL errors by callback name through LogUtils.logDebug.
 */
class InAppWebViewClient  : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        // Only the callback name is logged; the request and error details are dropped.
        LogUtils.logDebug(this, "onReceivedError")

    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        LogUtils.logDebug(this, "onReceivedHttpError")

    }

    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError
    ) {
        LogUtils.logDebug(this, "onReceivedSslError")
        // Cancelling stops the load instead of going on past the certificate error.
        handler.cancel()
    }
}
