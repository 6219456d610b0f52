/*
 * Shows the setup error screen for a search that found no robots. Each time its view is created,
 * it sets the step-2 progress, hides the bottom bar, asks the host to reconnect, and wires three
 * buttons to listeners holding this fragment. Every onStop records a dismiss analytics event for
 * the screen.
 */
package app.robot.connect.ui

import android.os.Bundle
import android.view.View
import com.cymeria.app.R
import app.analytics.screen.Action as AnalyticsAction
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.Screen
import com.cymeria.app.module.setup.SetupActivity
import app.setup.SetupFragment
import com.cymeria.app.widget.CustomButton

class NoRobotsFoundFragment : SetupFragment() {
    /**
     * onStop runs each time the fragment leaves the foreground, so one visit can send several
     * dismiss events, each carrying user email and BLE RSSI metadata.
     */
    override fun onStop() {
        super.onStop()
        AnalyticsManager.instance
            .trackEventWithMetaSet(
                Screen.NoRobotsFound(),
                action = AnalyticsAction.Dismiss(),
                metaDataSet = AnalyticsMetaDataSet.UserEmailBleRssiSet()
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Progress shows step 2 with the step-one title. The cast on the next line requires the
        // host activity to be a SetupActivity.
        host.updateProgress(2, R.string.setup_title_step1)
        (activity as SetupActivity).setBottomBarVisible(false)
        // Runs on every view creation, so a retry starts automatically without waiting for a
        // button press.
        host.reconnect()
        requireView().findViewById<CustomButton>(R.id.search_again).setOnClickListener(
            SearchAgainClickListener(this))
        requireView().findViewById<CustomButton>(R.id.scan_qr).setOnClickListener(
            ScanQrClickListener(this))
        requireView().findViewById<CustomButton>(R.id.fragment_wifi_troubleshooting_btn_Btn)
            .setOnClickListener(NoRobotsFoundClickListener(
                this
            ))
    }

    override fun getFragmentLayoutId(): Int = R.layout.fragment_setup_error_no_robots_found

    companion object {
        const val NO_FLAGS = 0
    }
}
