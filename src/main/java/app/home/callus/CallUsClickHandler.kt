/*
 * Handles a phone tap from the call-us list. It first reads the activity's view model, then logs a
 * CallUs click event with the number as its label. Finally it opens the dialer prefilled with a
 * tel: URI; ACTION_DIAL only shows the number and does not place the call.
 */
package app.home.callus

import android.content.Intent
import android.net.Uri
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.Action as Action2
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.Screen
import com.cymeria.app.module.main.home.callus.CallUsActivity

class CallUsClickHandler(private val activity: CallUsActivity) : CallUsAdapter.OnPhoneClickListener {
    // Events
    override fun onPhoneClick(position: Int, phoneNumber: String) {
        // creates the view model if it has not been created yet
        activity.viewModel
        AnalyticsManager.instance.trackEventWithMetaSet(Screen.CallUs(), phoneNumber,
                                                             Action2.Click(), AnalyticsMetaDataSet.FullRobotMetaDataSet())
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        activity.startActivity(intent)
    }
}
