/*
 * Displays an inbox message page in a WebView and carries out the actions a
 * NotificationWebPresenter requests. onViewCreated reads the message URL, id and date from the
 * arguments and hands them to a new presenter, which opens the message and calls loadPageUrl. A
 * delete event from the presenter and goBack both end in the activity's back action. While
 * attached, the fragment puts the hosting NotificationsActivity into delete mode.
 */
package app.webview.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import app.base.BaseFragment
import app.notification.webview.InAppWebViewFragment
import com.cymeria.app.R
import com.cymeria.app.module.main.home.FragmentHolderActivity
import com.cymeria.app.module.main.home.contactus.ContactUsActivity
import com.cymeria.app.module.main.home.notifications.NotificationsActivity

class NotificationWebFragment : BaseFragment(), NotificationWebView {
    @JvmField var presenter: NotificationWebPresenter? = null
    private val logTag: String? = NotificationWebFragment::class.simpleName
    private var inboxMessage: String = ""
    /**
     * Stays empty unless an id argument is given. The presenter skips opening the message when the
     * id is empty.
     */
    private var messageId: String = ""
    private var inboxDate: String = ""

    /**
     * Turns JavaScript alert() calls from the page into a native dialog. Returning true tells the
     * WebView the alert is handled, so the dialog's buttons or its cancel must settle the
     * JsResult.
     */
    private class NotificationChromeClient(
        private val webView: WebView,
        private val fragment: NotificationWebFragment
    ) : WebChromeClient() {
        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            // Dismissing the dialog without pressing a button cancels the JsResult, so the page is
            // not left waiting.
            AlertDialog.Builder(webView.context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                    JsDialogConfirmListener(result, fragment, message))
                .setNegativeButton(android.R.string.cancel, JsDialogCancelListener(result))
                .setOnCancelListener { result.cancel() }
                .create()
                .show()
            return true
        }
    }

    override fun openUrlExternally(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * JavaScript must be on for the page's alerts to reach NotificationChromeClient. The client is
     * installed before loadUrl, so alerts from the first page are caught as well.
     */
    override fun loadPageUrl(url: String) {
        val webView: WebView = view!!.findViewById(R.id.inbox_webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.loadsImagesAutomatically = true
        webView.settings.allowContentAccess = true

        webView.webChromeClient = NotificationChromeClient(webView, this)
        view!!.findViewById<WebView>(R.id.inbox_webView).loadUrl(url)
    }

    override fun openInAppMessage(url: String) {
        val inAppBundle = Bundle()
        inAppBundle.putString("inApp", url)

        val intent = Intent(activity, FragmentHolderActivity::class.java)
        intent.putExtra("EXTRA_FRAGMENT", InAppWebViewFragment::class.java)
        intent.putExtra("EXTRA_FRAGMENT_BUNDLE", inAppBundle)
        startActivity(intent)
    }

    /**
     * Delete mode is on only while this fragment is attached. The cast requires the host to be a
     * NotificationsActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as NotificationsActivity).setDeleteMode(true)
    }

    override fun onDetach() {
        super.onDetach()
        (activity as NotificationsActivity).setDeleteMode(false)
    }

    override fun getFragmentLayoutId(): Int = R.layout.notification_web_view

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        if (args != null) {
            inboxMessage = args.getString("inboxMessage").toString()
            inboxDate = args.getString("inboxDate").toString()
            args.getBoolean("outSide", false)
            if (args.getString("id") != null) {
                messageId = args.getString("id")!!
            }
        }
        val notificationWebPresenter = NotificationWebPresenter()
        presenter = notificationWebPresenter
        notificationWebPresenter.navigationListener(this, inboxMessage, messageId, inboxDate)
    }

    /**
     * Disposing here stops delete events from calling back into a fragment whose view is gone.
     */
    override fun onDestroyView() {
        presenter?.dispose()
        super.onDestroyView()
    }

    override fun handleMessageDelete() {
        activity?.onBackPressed()
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun openContactUs() {
        val intent = Intent(activity, ContactUsActivity::class.java)
        val b = Bundle()
        b.putString("SCREEN_OPEN_CONTACT_US", logTag)
        intent.putExtras(b)
        startActivity(intent)
    }
}
