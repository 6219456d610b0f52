/*
 * Callbacks NotificationWebPresenter uses to load, navigate from or close the message screen.
 */
package app.webview.dialog

interface NotificationWebView {
    fun openUrlExternally(url: String)
    fun loadPageUrl(url: String)
    fun openInAppMessage(url: String)
    fun handleMessageDelete()
    fun openContactUs()
    fun goBack()
}
