/*
 * Treats JavaScript alert messages from the in-app page as commands instead of showing a dialog. A
 * "contactUs" message logs an analytics event when the fragment has a notification id, then opens
 * ContactUsActivity. Every alert, whatever its text, is then cancelled and reported as handled.
 */
package app.notification.webview

import android.content.Intent
import android.os.Bundle
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.analytics.screen.Action as AnalyticsAction
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.Screen
import com.cymeria.app.module.main.home.contactus.ContactUsActivity

internal class JsAlertHandler(val fragment: InAppWebViewFragment) : WebChromeClient() {

    override fun onJsAlert(
        view: WebView, url: String, message: String, result: JsResult
    ): Boolean {
        fragment.apply {
            // Messages containing a colon are never matched as commands.
            if (message.indexOf(":") == -1) {
                if (message == "contactUs") {
                    val notificationId = fragment.notificationId
                    if(notificationId != null) {
                        AnalyticsManager.instance.track(
                            Screen.InAppWebView(),
                            notificationId,
                            AnalyticsAction.InAppPageOpensWithContactUs(),
                            AnalyticsMetaDataSet.InAppNotification()
                        )
                    }

                    // Opened from the fragment, with the fragment's TAG as the
                    // SCREEN_OPEN_CONTACT_US extra.
                    var openContactUs = Intent(fragment.activity, ContactUsActivity::class.java)
                    var bundle = Bundle()
                    bundle.putString("SCREEN_OPEN_CONTACT_US", InAppWebViewFragment.TAG);
                    openContactUs.putExtras(bundle)
                    startActivity(openContactUs)
                } else if (message == "back") {

                }
            }
        }

        // Cancelling the result and returning true means no dialog appears and the page's alert()
        // call returns without user input.
        result.cancel()
        return true
    }

}
