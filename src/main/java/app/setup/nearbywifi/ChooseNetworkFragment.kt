/*
 * Lets the user confirm or fill in the details of a chosen Wi-Fi network during setup, then hands
 * a connect request to the shared viewModel. On view creation it reads a WifiNetworkModel from the
 * arguments and copies its name and security type into viewModel. It then registers LiveData
 * observers and input listeners. For a hidden network it also shows a security-type spinner and an
 * SSID field, which are otherwise hidden. The watchers and the spinner listener update viewModel
 * fields and call updateConnectEnabled. The continue click checks those fields and then posts a
 * Triple of name, password and security type to connectRequest.
 */
package app.setup.nearbywifi

import android.os.Bundle
import android.view.View
import android.widget.Spinner
import com.cymeria.app.R
import com.cymeria.app.data.model.SecurityType
import com.cymeria.app.data.model.WifiNetworkModel
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomEditText
import com.cymeria.app.widget.CustomTextView
import app.wifi.nearby.WifiSpinnerAdapter
import app.bootstrap.TranslationManager.translateRes as translate
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.AnalyticsScreenViewType
import app.analytics.screen.Action as Action2
import app.analytics.screen.Screen
import app.analytics.screen.Section
import app.util.hide as gone
import app.util.logError
import app.util.logInfo
import app.util.setVisible as visibleWhen

class ChooseNetworkFragment : NearbyWifiBaseFragment(), View.OnClickListener {
    /**
     * Only created for hidden networks, where the security-type spinner is shown; stays null
     * otherwise.
     */
    private var securityTypeAdapter: WifiSpinnerAdapter? = null
    /**
     * Assigned from the "network_sensive" argument in onViewCreated, and the rest of onViewCreated
     * reads it, so the fragment relies on that argument being present.
     */
    lateinit var mWifiNetworkModel: WifiNetworkModel

    override fun onDestroy() {
        viewModel.loadingVisible.removeObservers(this)
        viewModel.errorVisible.removeObservers(this)
        viewModel.connectEnabled.removeObservers(this)
        viewModel.connectRequest.removeObservers(this)
        super.onDestroy()
    }

    override fun getFragmentLayoutId(): Int = R.layout.fragment_choose_nearby_network

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records the network-selected section of the network sensing screen each time the view is
        // created.
        AnalyticsManager.instance.trackScreen(AnalyticsScreenViewType.NetworkSensingScreen(
            Section.NetworkSelected()))

        if (arguments != null) {
            // The cast expects the argument to be a WifiNetworkModel; selectedNetwork is read
            // again in onClick to choose which continue event to report.
            mWifiNetworkModel = arguments?.getSerializable("network_sensive") as WifiNetworkModel
            viewModel.selectedNetwork = mWifiNetworkModel
            // wifiName is taken from the model only for a visible network; for a hidden one the
            // SSID input is shown and carries a WifiNameWatcher.
            if (!mWifiNetworkModel.isHiddenNetwork()) viewModel.wifiName = mWifiNetworkModel.wifiName
            viewModel.selectedSecurityType = mWifiNetworkModel.securityType
        }
        // Base-class observers come first, then this screen's four, all bound to the view
        // lifecycle so they stop delivering once the view is destroyed.
        observeViewModel()
        viewModel.loadingVisible.observe(viewLifecycleOwner, NoOpObserver.INSTANCE)
        viewModel.errorVisible.observe(viewLifecycleOwner, PasswordErrorObserver(this))
        viewModel.connectEnabled.observe(viewLifecycleOwner, ContinueButtonObserver(this))
        viewModel.connectRequest.observe(viewLifecycleOwner, WifiSecurityObserver(this))

        // Marks this screen as step 3 of the setup progress.
        host?.updateProgress(3, R.string.setup_title_step3)
        host?.setBottomBarVisible(true)
        requireView().findViewById<CustomButton>(R.id.btn_cancel).setOnClickListener(this)
        requireView().findViewById<CustomButton>(R.id.btn_continue).setOnClickListener(this)
        // The title is the translated "connection to" text, a space, then the network's display
        // name.
        requireView().findViewById<CustomTextView>(R.id.tv_network_title).text = translate(R.string.connection_to) + " " + mWifiNetworkModel.getDisplayName()
        requireView().findViewById<CustomTextView>(R.id.tv_security_type_title).text = translate(R.string.choose_security_type)
        requireView().findViewById<CustomTextView>(R.id.tv_ssid_name).text = translate(R.string.enter_ssid_name)
        requireView().findViewById<CustomTextView>(R.id.tv_password).text = translate(R.string.enter_network_password)
        requireView().findViewById<CustomTextView>(R.id.tv_password_error).text = translate(R.string.char_count_password)
        requireView().findViewById<CustomButton>(R.id.btn_continue).text = translate(R.string.continue_text)
        requireView().findViewById<CustomButton>(R.id.btn_cancel).text = translate(R.string.network_sensing_later)

        if (mWifiNetworkModel.isHiddenNetwork()) {
            securityTypeAdapter = WifiSpinnerAdapter(requireContext(), R.layout.adapter_security_type, SecurityType.displayTitles())
            val securityTypeSpinner = requireView().findViewById<Spinner>(R.id.spn_security_type)
            securityTypeSpinner.adapter = securityTypeAdapter

            // Only two spinner positions are used: OPEN maps to 0 and any other type to 1, so a
            // secured network starts at position 1 and its type is then replaced by
            // viewModel.securityTypes[1].
            val selectedPos = if (mWifiNetworkModel.securityType == SecurityType.OPEN) 0 else 1
            securityTypeSpinner.setSelection(selectedPos, true)
            // The password section is shown only when the starting position is not the open one.
            requireView().findViewById<View>(R.id.cl_password).visibleWhen(selectedPos != 0)
            viewModel.selectedSecurityType = viewModel.securityTypes[selectedPos]
            // Recomputes connectEnabled for the chosen security type before the user has typed
            // anything.
            viewModel.updateConnectEnabled()

            requireView().findViewById<Spinner>(R.id.spn_security_type).onItemSelectedListener = WifiSpinnerListener(this)

        } else {
            requireView().findViewById<View>(R.id.cl_security_type).gone()
            requireView().findViewById<View>(R.id.cl_ssid_name).gone()
        }

        // Both watchers are attached for every network; for a visible network the SSID field is
        // hidden, so only the password watcher receives input.
        requireView().findViewById<CustomEditText>(R.id.et_password).addTextChangedListener(PasswordTextWatcher(this))
        requireView().findViewById<CustomEditText>(R.id.et_ssid_name).addTextChangedListener(WifiNameWatcher(this))
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches neither button, so the click is ignored.
        val clickedViewId: Int? = view?.id
        if (clickedViewId == requireView().findViewById<CustomButton>(R.id.btn_continue).id) {
            val viewModel = this.viewModel
            viewModel.logInfo("onContinueButtonPress mWifiName = ${viewModel.wifiName} mSecurityType = ${viewModel.selectedSecurityType}")
            // track click
            val screen = if (viewModel.selectedNetwork?.isHiddenNetwork() == true) Screen.HiddenNetworkPasswordContinue() else Screen.PasswordContinue()
            AnalyticsManager.instance.trackEventWithMetaSet(
                    screen,
                    action = Action2.Click(),
                    metaDataSet = AnalyticsMetaDataSet.RobotMetaDataSet())

            val wifiName = viewModel.wifiName
            val securityType = viewModel.selectedSecurityType

            // Both name and security type are required; if either is missing the click is only
            // logged and nothing is posted.
            if (wifiName == null || securityType == null) {
                viewModel.logError("onContinueButtonPress mWifiName = ${viewModel.wifiName} mSecurityType = ${viewModel.selectedSecurityType}")
                return
            }
            // Open networks are sent with a null password whatever was typed.
            if (securityType == SecurityType.OPEN) {
                viewModel.wifiPassword = null
            } else {
                val wifiPassword = viewModel.wifiPassword
                // Passwords longer than 32 characters show the error again and stop, the same
                // limit PasswordTextWatcher applies: 33 characters are refused and 32 pass.
                if (wifiPassword != null && wifiPassword.length > 32) {
                    viewModel.errorVisible.postValue(true)
                    return
                }
            }
            // The password is read again from viewModel here, so it is null for open networks;
            // postValue delivers the Triple on the main thread.
            viewModel.connectRequest.postValue(Triple(wifiName, viewModel.wifiPassword, securityType))
        } else if (clickedViewId == requireView().findViewById<CustomButton>(R.id.btn_cancel).id) {
            // Cancel shows the base fragment's not-connecting dialog.
            showNotConnectingDialog()
        }
    }

    companion object {
        internal const val DEFAULT_VALUE = 0
    }
}
