/*
 * Base class for the nearby-wifi setup screens, which share one NearbyWifiViewModel created by
 * ViewModelFactory. Subclasses call observeViewModel once their view exists, so the pairing and
 * robot-named navigation events reach their observers. navigateToWifiConnection packs the chosen
 * network into a bundle and starts RobotConnectFragment. showNotConnectingDialog asks the user to
 * confirm skipping wifi; on confirm it records analytics and calls userRepository.upsertWifiLater.
 * The dialog is kept in a field so dismissDialog can close it later.
 */
package app.setup.nearbywifi

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.viewModels
import app.analytics.screen.Action
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet.RobotMetaDataSet
import app.analytics.screen.Screen
import app.scan.PermissionCallback
import app.setup.SetupFragment
import app.setup.wifi.connect.RobotConnectFragment
import app.ui.dialog2.AppDialogs
import app.viewmodel.ViewModelFactory
import com.cymeria.app.R
import com.cymeria.app.data.model.SecurityType
import app.scan.LogUtils

abstract class NearbyWifiBaseFragment : SetupFragment() {

    /**
     * Only the most recent dialog from showNotConnectingDialog is kept, so a second call replaces
     * the reference to the first.
     */
    private var dialog: Dialog? = null

    /**
     * viewModels scopes the model to this fragment instance and creates it lazily on first access,
     * using ViewModelFactory.
     */
    private val viewModelDelegate by viewModels<NearbyWifiViewModel> {
        ViewModelFactory()
    }

    /**
     * This registers against the view lifecycle owner, so it may only run while the view exists.
     * An override must call super to keep both navigation observers.
     */
    protected open fun observeViewModel() {
        viewModel.pairingNavigation.observe(
            getViewLifecycleOwner(),
            WifiConnectObserver(this)
        )

        viewModel.robotNamedNavigation.observe(
            getViewLifecycleOwner(),
            SetupCompleteObserver(this)
        )
    }

    val viewModel
        get() = viewModelDelegate

    fun dismissDialog() {
        // A null dialog makes the comparison false, so the method does nothing when no dialog was
        // ever shown.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    protected fun navigateToWifiConnection(
        wifiName: String,
        wifiPassword: String?,
        securityType: SecurityType
    ) {
        // The password is logged as "***" when present and as "null" when absent, never as its
        // value.
        LogUtils.logDebug(
            this,
            "navigateToWifiConnectionFragment wifiName = $wifiName wifiPassword = ${wifiPassword?.let { "***" }} securityType = $securityType"
        )
        // The keys are string literals, so whatever reads this bundle must use the same spellings.
        // The security type travels as its securityByte, not as the enum.
        val bundle = Bundle().apply {
            putString("EXTRA_SSID", wifiName)
            putString("EXTRA_PASSWORD", wifiPassword)
            putByte("SECURITY_TYPE", securityType.securityByte)
            putBoolean("settingsFromInsideTheApp", false)
        }
        host!!.startFragmentWithBundle(RobotConnectFragment::class.java, bundle)
    }

    protected fun showNotConnectingDialog() {
        dialog = AppDialogs.showTwoButtonDialogWithFlags(
            requireContext(), null,
            R.string.not_connecting_to_wifi_title,
            R.string.not_connecting_to_wifi_message,
            R.string.confirm, R.string.cancel,
            true, false,
            object : PermissionCallback {
                override fun onAccepted() {
                    AnalyticsManager.instance.trackEventWithMetaSet(
                        Screen.SkipWifi(),
                        action = Action.Confirm(), metaDataSet = RobotMetaDataSet()
                    )
                    // Success goes to ReloadConsumer and errors to RetryErrorConsumer. The
                    // subscription is handed to the view model's disposables so it ends with the
                    // model.
                    viewModel.userRepository.upsertWifiLater()
                        .subscribe(ReloadConsumer(viewModel),
                            RetryErrorConsumer(viewModel))
                        .let { viewModel.run { it.addDisposable() } }
                }

                override fun onRejected() {
                }
            },
            null
        )
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
