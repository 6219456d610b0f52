/*
 * Shows the robot's Wi-Fi network, whether the phone is on it, and offers to reconfigure it. The
 * "isConnected" argument is passed to WifiSettingsPresenterImpl on attach, and the presenter calls
 * updateWifiStatus right away. Later, when change network is used, it calls showReconfigureDialog
 * with the same flag. Accepting that dialog marks the Wi-Fi as changed in preferences and replaces
 * HomeActivity with SetupActivity opened on BleScanFragment.
 */
package app.ui.settings.header

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.bootstrap.TranslationManager
import app.bootstrap.prefs.AppPreferences
import app.home.BaseHomeFragment
import app.robot.connect.BleScanFragment
import app.scan.AppUtils
import app.scan.PermissionCallback
import app.ui.dialog2.AppDialogs
import com.cymeria.app.R
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.module.main.home.HomeActivity
import com.cymeria.app.module.setup.SetupActivity
import com.cymeria.app.widget.CustomTextView

class WifiSettingsFragment : BaseHomeFragment(), WifiSettingsView {

    var presenter: WifiSettingsPresenter? = null

    /** Told when "change network" is tapped; it asks the presenter to reconfigure. */
    @JvmField
    var listener: HeaderListener? = HeaderListener { presenter?.onChangeNetwork() }

    override fun onDestroyView() {
        // Clears the presenter's reference to this fragment before the view is torn down.
        presenter?.onDetach()
        super.onDestroyView()
        showArrowToolbar(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key is read as false.
        val isConnected = arguments?.getBoolean("isConnected") ?: false
        requireView().findViewById<CustomTextView>(R.id.internal_wifi_settings_message).text =
            TranslationManager.translateRes(R.string.wifiSettings_description)
        // This runs after the description text is set because attachView calls updateWifiStatus at
        // once, which may replace that text.
        presenter= WifiSettingsPresenterImpl().apply {
            attachView(this@WifiSettingsFragment,isConnected)
        }

        requireView().findViewById<CustomTextView>(R.id.internal_wifi_settings_change_network)
            .setOnClickListener(ForwardClickListener(this))
    }

    /**
     * There are three outcomes. If the phone is on the robot's network and isConnected is true,
     * the error is hidden and the ic_wifi icon is shown. If the phone is on that network but the
     * flag is false, the error is shown with the no-signal icon. If the phone is on another
     * network, whatever the flag, the message changes and the network details are hidden.
     */
    fun updateWifiStatus(isConnected: Boolean) {

        requireView().findViewById<CustomTextView>(R.id.internal_wifi_settings_wifi_network)
            .text = RobotRepository.getInstance().robot.information.wifiNetName

        // The check compares the phone against the robot's stored network name, the same name
        // shown just above.
        if (AppUtils.isConnectedToWifiSsid(context, RobotRepository.getInstance().robot.information.wifiNetName)) {
            if (isConnected) {
                requireView().findViewById<CustomTextView>(R.id.internal_wifi_settings_wifi_error_message)
                    .visibility = View.GONE

                requireView().findViewById<ImageView>(R.id.internal_wifi_settings_wifi_indicator)
                    .setImageResource(R.drawable.ic_wifi)
            } else {
                requireView().findViewById<CustomTextView>(R.id.internal_wifi_settings_wifi_error_message).run {
                    visibility = View.VISIBLE
                }
                requireView().findViewById<ImageView>(R.id.internal_wifi_settings_wifi_indicator)
                    .setImageResource(R.drawable.ic_wifi_no_signal)
            }
        } else {
            requireView().findViewById<CustomTextView>(R.id.internal_wifi_settings_message)
                .setTextWithTranslation(R.string.wifiSettings_description_pws_not_connected)
            requireView().findViewById<CustomTextView>(R.id.internal_wifi_settings_message)
                .visibility = View.VISIBLE

            // The viewui block is hidden together with the indicator, the name and the error, so
            // only the message remains.
            requireView().findViewById<View>(R.id.viewui).visibility = View.GONE

            requireView().findViewById<ImageView>(R.id.internal_wifi_settings_wifi_indicator)
                .visibility = View.GONE
            requireView().findViewById<CustomTextView>(R.id.internal_wifi_settings_wifi_network)
                .visibility = View.GONE
            requireView().findViewById<CustomTextView>(R.id.internal_wifi_settings_wifi_error_message)
                .visibility = View.GONE
        }

    }

    override fun showReconfigureDialog(isConnected:Boolean) {
        AppDialogs.showTwoButtonDialogWithIcon(context,
            null,
            R.string.reconfigure_wifi_network_title,
            R.string.reconfigure_wifi_network_text,
            R.string.yes,
            R.string.no,
            false,
            object : PermissionCallback {
                override fun onAccepted() {
                    // If the fragment is no longer attached to an activity, accepting does
                    // nothing.
                    activity?.let {
                        // The flag is saved before the setup screen starts.
                        AppPreferences.getInstance().setWifiChanged(true)
                        val homes = it as HomeActivity
                        // This bundle tells the setup flow it was opened from inside the app and
                        // carries the connection flag on.
                        val bundle = Bundle().apply {
                            putBoolean("settingsFromInsideTheApp", true)
                            putBoolean("isConnected", isConnected)
                        }
                        val intent = Intent(homes, SetupActivity::class.java).apply {
                            // Class is Serializable, so the fragment class travels as a
                            // serializable extra.
                            putExtra(
                                "EXTRA_FRAGMENT",
                                BleScanFragment::class.java
                            )
                            putExtra("EXTRA_FRAGMENT_BUNDLE", bundle)
                        }
                        homes.startActivity(intent)
                        // Finishing removes HomeActivity from the back stack, so going back does
                        // not return to it.
                        homes.finish()
                    }
                }

                // Rejecting takes no action here.
                override fun onRejected() {
                }
            }, null
        )
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_internal_wifi_settings
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
