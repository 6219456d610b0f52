/*
 * Shows HTML passed in the fragment arguments inside a WebView with JavaScript on. JavaScript
 * alerts are routed to JsAlertHandler, and a page's full-screen custom view can replace the normal
 * content. onViewCreated reads the "inApp" HTML and an optional notification id, sets up the
 * WebView's clients and settings, then loads the HTML 500 ms later. FullscreenChromeClient adds
 * the custom view to one container while hiding the other, and reverses this on hide.
 */
package app.notification.webview

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import app.base.BaseFragment
import com.cymeria.app.R

class InAppWebViewFragment : BaseFragment() {
    companion object {
        /**
         * Class simple name, sent by JsAlertHandler as the SCREEN_OPEN_CONTACT_US extra.
         */
        val TAG = InAppWebViewFragment::class.simpleName
    }

    /**
     * Both are filled from the arguments in onViewCreated; JsAlertHandler reads notificationId for
     * analytics.
     */
    var inAppData: String? = null
    var notificationId: String? = null
    override fun getFragmentLayoutId(): Int {
        return R.layout.in_app_web_view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, nothing is configured or loaded. With arguments, "inApp" must be
        // present or the !! below throws.
        this.arguments?.let { bundle ->
            inAppData = bundle.getString("inApp")
            notificationId = bundle.getString("in_app_webview_notification_id")
            val inAppData = inAppData!!
            requireView().findViewById<WebView>(R.id.in_app_webView).apply {
                webChromeClient = JsAlertHandler(this@InAppWebViewFragment);
                settings.javaScriptEnabled = true
                settings.loadsImagesAutomatically = true
                settings.allowContentAccess = true
            }
            // This replaces the JsAlertHandler set just above as chrome client, yet alerts still
            // reach a JsAlertHandler through alertClient.
            requireView().findViewById<WebView>(R.id.in_app_webView).webChromeClient =
                FullscreenChromeClient(
                    requireView().findViewById<ViewGroup>(R.id.cl_main_webview),
                    requireView().findViewById<ViewGroup>(R.id.cl_child_webview)
                ).apply { alertClient = JsAlertHandler(this@InAppWebViewFragment) }
            // The delayed load looks the WebView up again through getView(), so it is skipped if
            // the fragment's view is gone by then.
            requireView().findViewById<WebView>(R.id.in_app_webView).postDelayed({
                getView()?.findViewById<WebView>(R.id.in_app_webView)
                    ?.loadDataWithBaseURL(null, inAppData, "text/html", "UTF-8", null)

            }, 500)

            requireView().findViewById<WebView>(R.id.in_app_webView).webViewClient = InAppWebViewClient()
        }

    }




    class FullscreenChromeClient(
        private val parent: ViewGroup,
        private val content: ViewGroup
    ) :
        WebChromeClient() {

        var customView: View? = null
        var alertClient: WebChromeClient? = null

        /**
         * Alerts go to alertClient when one is set, and otherwise to WebChromeClient's default
         * handling.
         */
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean =
            alertClient?.onJsAlert(view, url, message, result) ?: super.onJsAlert(view, url, message, result)

        private var layoutParams: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )

        /**
         * Shows content again and removes the stored custom view from parent; the view must be the
         * one added in onShowCustomView.
         */
        override fun onHideCustomView() {
            super.onHideCustomView()
            content.visibility = View.VISIBLE
            parent.removeView(customView)
            customView = null

        }

        /**
         * The page's full-screen view fills parent with MATCH_PARENT params while content is
         * hidden with GONE.
         */
        override fun onShowCustomView(
            view: View, callback: CustomViewCallback
        ) {
            super.onShowCustomView(view, callback)
            customView = view
            view.layoutParams = layoutParams
            parent.addView(view)
            content.visibility = View.GONE

        }
    }

}
