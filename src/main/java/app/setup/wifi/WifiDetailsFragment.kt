/*
 * Collects the Wi-Fi password for the network the phone is currently joined to, shows that
 * network's name from WifiManager, and hands the SSID and password on to RobotConnectFragment. A
 * WifiSetupPresenter is attached in onViewCreated and drives the screen back through the WifiView
 * callbacks, such as setBleConnected, showTroubleshoot, setNextEnabled and showPasswordField.
 * Those callbacks share wifiManager, the dialog field, the disposables and the
 * returnedFromSettings and passwordEnabled flags. onViewCreated must run before any callback that
 * reads wifiManager or the presenter. Returning from the system Wi-Fi picker sets
 * returnedFromSettings, which changes what onResume does, and onDestroy releases every
 * subscription, the dialog and the presenter.
 */
package app.setup.wifi

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout

import com.jakewharton.rxbinding2.widget.RxTextView
import com.cymeria.app.R
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.module.main.home.HomeActivity
import com.cymeria.app.module.setup.SetupActivity
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomCheckBox
import com.cymeria.app.widget.CustomEditText
import com.cymeria.app.widget.CustomTextView
import com.cymeria.app.widget.ProgressButton

import app.base.ConnectivityReceiver
import app.bootstrap.RobotStatusBus
import app.bootstrap.TranslationManager
import app.coupon.WarrantyReceiptFragment
import app.scan.AppUtils
import app.setup.SetupFragment
import app.setup.welldone.WellDoneFragment
import app.setup.wifi.connect.RobotConnectFragment
import app.ui.dialog2.AppDialogs
import app.ui.dialog2.CloseDismissClickListener
import app.ui.dialog2.DismissAlertDialogClickListener
import app.ui.dialog2.DismissAndCallbackClickListener
import app.ui.util.ShowKeyboardRunnable
import app.user.profile.UserRepository
import app.util.hide as gone
import app.util.hasText
import app.scan.KeyboardPaddingHelper.hideKeyboard
import app.util.makeInvisible as invisible
import app.util.isDisplayed
import app.scan.LogUtils.logDebug
import app.scan.LogUtils.logInfo
import app.util.setVisible as setVisibleOrGone
import app.util.show as visible

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/** Prompts the WiFi SSID and password of the wireless network that the robot should use.  */
open class WifiDetailsFragment : SetupFragment(), View.OnClickListener, WifiView, ConnectivityReceiver.ConnectivityListener {
    /**
     * Set to true only in onActivityResult and not reset anywhere in this class, so every later
     * onResume schedules the delayed check instead of raising the keyboard.
     */
    var returnedFromSettings: Boolean = false
    /**
     * The 500 ms timer subscription started in onResume, disposed in onDestroy.
     */
    var wifiCheckDisposable: Disposable? = null
    /**
     * Obtained from the application context in onViewCreated and null before that; the SSID reads
     * below use !!, so they require it to be set.
     */
    var wifiManager: WifiManager? = null
    var presenter: WifiPresenter? = null
    /**
     * The most recent dialog this fragment opened, either the "not connecting" dialog or the
     * different-network alert; showConnecting and onDestroy dismiss it.
     */
    var dialog: Dialog? = null
    /**
     * Copied from the "settingsFromInsideTheApp" argument and passed to the presenter.
     */
    var settingsFromInsideApp: Boolean = false
    /**
     * Holds the password text-change subscriptions added by showTroubleshoot; each call to that
     * method adds another one, and onDestroy clears them all.
     */
    val compositeDisposable = CompositeDisposable()

    @JvmField var passwordEnabled = true

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_wifi_info
    }

    /**
     * Hides the keyboard and stops the timer, dialog and text subscriptions before detaching the
     * presenter, so no callback reaches a presenter without a view.
     */
    override fun onDestroy() {
        hideKeyboard(activity)
        wifiCheckDisposable?.dispose()
        dialog?.dismiss()
        compositeDisposable.clear()
        presenter?.onDetach()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // host can be null here; when present it shows progress step 3 with the step-2 title and
        // the bottom bar.
        if (host != null) {
            host!!.updateProgress(3, R.string.setup_title_step2)
            host!!.setBottomBarVisible(true)
        }
        // On a normal visit the keyboard is raised for the password, but after the Wi-Fi picker
        // OnCompleteAction runs on the main thread once the 500 ms timer fires.
        if (!returnedFromSettings) {
            showKeyboardForPassword()
        } else {
            wifiCheckDisposable = Completable
                .timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnCompleteAction(this))
        }
    }

    override fun onStop() {
        // Hides the soft keyboard from the password field's window, and does nothing when the view
        // or that field is absent.
        view?.findViewById<View>(R.id.fragment_wifi_password_ET)?.let { password ->
            val imm = password.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(password.windowToken, 0)
        }

        logDebug(this, "onStop")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wifiManager = activity?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        activity?.window?.setSoftInputMode(512)

        // Requires the host activity to be a SetupActivity; the cast throws otherwise.
        val pendingState = (activity as SetupActivity).hasPendingState

        presenter = WifiSetupPresenter()
        presenter?.attachView(this, AppUtils.isNetworkAvailable(context), pendingState)

        // Without arguments handleLoginState is not called, and missing keys read as false through
        // Bundle.getBoolean.
        arguments?.let { args ->
            val isFirstConnection = args.getBoolean("isFirstConnection")
            val isSameNetwork = args.getBoolean("isSameNetwork")
            settingsFromInsideApp = args.getBoolean("settingsFromInsideTheApp")

            // Tells the presenter whether the phone is on the network stored in the robot's
            // information; the repository must already hold a robot.
            presenter?.handleLoginState(
                isFirstConnection,
                isSameNetwork,
                pendingState,
                AppUtils.isConnectedToWifiSsid(
                    activity,
                    RobotRepository.getInstance().robot!!.information.wifiNetName
                ),
                settingsFromInsideApp
            )
        }

        view.findViewById<CustomButton>(R.id.fragment_wifi_later_Btn)
            .setOnClickListener(this)

        view.findViewById<ConstraintLayout>(R.id.fragment_wifi_name_container_CL)
            .setOnClickListener(this)

        // The continue button gets a translated label, and its ContinueClickListener handles taps.
        view.findViewById<ProgressButton>(R.id.fragment_wifi_robot_details_continue_btn)
            .setText(TranslationManager.instance.translateRes(R.string.continue_text))
        view.findViewById<ProgressButton>(R.id.fragment_wifi_robot_details_continue_btn)
            .setListener(ContinueClickListener(this))

        // Typing and the Enter key on the password field are routed through listener classes that
        // hold this fragment.
        view.findViewById<CustomEditText>(R.id.fragment_wifi_password_ET)
            .addTextChangedListener(PasswordTextWatcher(this))

        view.findViewById<CustomEditText>(R.id.fragment_wifi_password_ET)
            .setOnKeyListener(EnterKeyListener(this))

        view.findViewById<CustomCheckBox>(R.id.fragment_wifi_show_password_CB)
            .setOnCheckedChangeListener(PasswordVisibilityListener(this))
    }

    /**
     * Navigates to RobotConnectFragment rather than toggling a button. The SSID from WifiManager
     * is quoted, so "\"HomeNet\"" becomes HomeNet through substring(1, length - 1), and enabled is
     * passed on as settingsFromInsideTheApp.
     */
    override fun setNextEnabled(enabled: Boolean) {
        val args = Bundle()
        val ssid = wifiManager?.connectionInfo?.ssid!!
        val STR = ssid.substring(1, ssid.length - 1)
        args.putString("EXTRA_SSID", STR)
        val ssidField = requireView().findViewById<CustomEditText>(R.id.fragment_wifi_password_ET)
        args.putString("EXTRA_PASSWORD", ssidField.text.toString())
        args.putBoolean("settingsFromInsideTheApp", enabled)
        host!!.startFragmentWithBundle(RobotConnectFragment::class.java, args)
    }

    override fun setBleConnected(enabled: Boolean) {
        val str = wifiManager?.connectionInfo?.ssid

        // When no SSID is available or enabled is false, the continue button is disabled, the name
        // reads "choose network" and the password controls are dimmed. The troubleshooting button
        // is then hidden if enabled is true, otherwise "can't find network" is shown.
        if (TextUtils.isEmpty(str) || !enabled) {
            view?.findViewById<ProgressButton>(R.id.fragment_wifi_robot_details_continue_btn)?.setEnableOrNot(false)

            view?.findViewById<CustomTextView>(R.id.fragment_wifi_name_container_wifi_text_TV)?.text =
                TranslationManager.instance.translateRes(R.string.choose_network)

            setPasswordFieldEnabled(false)
            setPasswordCheckboxEnabled(false)
            if (enabled) {
                hideConnectedState()
            } else {
                showCantFindNetworkButton()
            }

        } else {
            // With an SSID present, the password field follows passwordEnabled while the
            // show-password box is always enabled.
            setPasswordFieldEnabled(passwordEnabled)
            setPasswordCheckboxEnabled(true)

            // WifiManager reports "<unknown ssid>" when it cannot read the network name, so the
            // screen asks the user to choose a network instead.
            if (wifiManager?.connectionInfo?.ssid!! == "<unknown ssid>") {
                // No wifi is selected so show the message
                view?.findViewById<CustomTextView>(R.id.fragment_wifi_name_container_wifi_text_TV)?.text =
                    TranslationManager.instance.translateRes(R.string.choose_network)

                view?.findViewById<ProgressButton>(R.id.fragment_wifi_robot_details_continue_btn)?.setEnableOrNot(false)
            } else {
                // Show the SSID of the currently set WiFi
                view?.findViewById<CustomTextView>(R.id.fragment_wifi_name_container_wifi_text_TV)?.text =
                    wifiManager?.connectionInfo?.ssid!!.replace("\"",  "")

                // Continue is enabled when a password is required and one has been typed.
                if (passwordEnabled && !(view?.findViewById<CustomEditText>(R.id.fragment_wifi_password_ET)?.text.isNullOrEmpty())) {
                    view?.findViewById<ProgressButton>(R.id.fragment_wifi_robot_details_continue_btn)?.setEnableOrNot(true)

                }
                // Continue is also enabled when the password container is not displayed, because
                // no password can be entered.
                if (!requireView().findViewById<View>(R.id.fragment_password_container_CL).isDisplayed()) {
                    view?.findViewById<ProgressButton>(R.id.fragment_wifi_robot_details_continue_btn)?.setEnableOrNot(true)
                }
            }
            if (enabled) {
                hideConnectedState()
            } else {
                showCantFindNetworkButton()
            }

        }
    }

    /**
     * Switches the title to network selection and shows the password container and the
     * troubleshooting button. Every password text change, including the current text that
     * RxTextView emits on subscribe, then goes to WifiButtonEnabler.
     */
    override fun showTroubleshoot() {
        requireView().findViewById<CustomTextView>(R.id.fragment_wifi_info_title_TV).text =
            TranslationManager.instance.translateResId(R.string.choose_wi_fi_network)

        requireView().findViewById<ConstraintLayout>(R.id.fragment_password_container_CL).visibility = View.VISIBLE

        requireView().findViewById<CustomButton>(R.id.fragment_wifi_troubleshooting_btn_Btn).visibility = View.VISIBLE

        val disposable = RxTextView.textChanges(requireView().findViewById<TextView>(R.id.fragment_wifi_password_ET))
            .subscribe(WifiButtonEnabler(this))

        compositeDisposable.add(disposable)
    }

    override fun hideTroubleshoot() {
        view?.findViewById<CustomTextView>(R.id.fragment_wifi_info_title_TV)?.text =
                TranslationManager.instance.translateRes(R.string.second_connection)

        // Removes the password container and hides the troubleshooting button, matching the title
        // for a second connection.
        view?.findViewById<ConstraintLayout>(R.id.fragment_password_container_CL)?.gone()
        view?.findViewById<CustomButton>(R.id.fragment_wifi_troubleshooting_btn_Btn)?.invisible()

    }

    /**
     * Delegates to showCantFindNetworkButton.
     */
    override fun showConnectedState() {
        this.showCantFindNetworkButton()
    }

    /**
     * Closes any open dialog once a connection attempt starts.
     */
    override fun showConnecting() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    override fun hideConnectedState() {
        view?.findViewById<CustomButton>(R.id.fragment_wifi_troubleshooting_btn_Btn)?.invisible()
    }

    /**
     * A pending setup state forces the later button visible whatever visible says.
     */
    override fun setLaterVisible(visible: Boolean) {
        view?.findViewById<CustomButton>(R.id.fragment_wifi_later_Btn)?.visibility =
                if (visible) View.VISIBLE else View.GONE
        if (activity!=null && (activity as SetupActivity).hasPendingState) {
            view?.findViewById<CustomButton>(R.id.fragment_wifi_later_Btn)?.visibility = View.VISIBLE
        }
    }

    /**
     * Unregistered users are taken back to WarrantyReceiptFragment and registered users to
     * WellDoneFragment.
     */
    override fun showRobotNameDialog() {
        (activity as SetupActivity).popToFragment(if (!UserRepository.instance.user.isRegistered) {
            WarrantyReceiptFragment::class.java
        } else {
            WellDoneFragment::class.java
        })
    }

    /**
     * Opens HomeActivity with the wifiChanged extra; CLEAR_TASK together with NEW_TASK drops the
     * setup activity stack.
     */
    override fun setNameFieldVisible(visibleAfterWifiChange: Boolean) {
        val b = Bundle()
        b.putBoolean("wifiChanged", visibleAfterWifiChange)
        val activity = activity as SetupActivity
        val mainIntent = Intent(activity, HomeActivity::class.java)
        mainIntent.putExtras(b)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(mainIntent)
    }

    /**
     * Shows or removes the maximum-length error under the password.
     */
    override fun setPasswordTooLong(enabled: Boolean) {
        val view = requireView().findViewById<View>(R.id.error_max_char_limit_pass)
        view.setVisibleOrGone(enabled)
    }

    /**
     * Passes the presenter whether the phone is on the robot's stored network, the show-password
     * box state and the password text.
     */
    fun sendConnectionRequest() {
        presenter?.onPasswordValidated(
            AppUtils.isConnectedToWifiSsid(
                activity,
                RobotRepository.getInstance().robot!!.information.wifiNetName
            ),
            requireView().findViewById<CustomCheckBox>(R.id.fragment_wifi_show_password_CB).isChecked,
            requireView().findViewById<CustomEditText>(R.id.fragment_wifi_password_ET).text.toString()
        )
    }

    override fun onBluetoothStateChanged(enabled: Boolean) {}

    /**
     * DEFAULT_STATE matches no branch in onClick, so taps do nothing until
     * showCantFindNetworkButton sets a new tag.
     */
    fun resetTroubleshootingButton() {
        val btn: CustomButton =
            requireView().findViewById(R.id.fragment_wifi_troubleshooting_btn_Btn)
        btn.text = ""
        btn.tag = DEFAULT_STATE
        btn.visibility = View.GONE
    }

    /**
     * When disabled the box is dimmed to 30% opacity.
     */
    fun setPasswordCheckboxEnabled(enabled: Boolean) {
        view?.findViewById<CustomCheckBox>(R.id.fragment_wifi_show_password_CB)?.apply {
            isEnabled = enabled
            alpha = if (enabled) 1.0F else 0.3F
        }
    }

    /**
     * Disabling also hides any visible max-length error and dims the password title, the underline
     * and view4 to 30% opacity.
     */
    fun setPasswordFieldEnabled(enable: Boolean) {
        view?.findViewById<CustomEditText>(R.id.fragment_wifi_password_ET)?.apply {
            isEnabled = enable
            alpha = if (enable) 1.0F else 0.3F
        }
        view?.findViewById<CustomTextView>(R.id.error_max_char_limit_pass)?.let {
            if (it.isDisplayed() && !enable) {
                it.gone()
            }
        }
        view?.findViewById<TextView>(R.id.fragment_password_title_TV)?.alpha = if (enable) 1.0F else 0.3F
        view?.findViewById<View>(R.id.fragment_wifi_password_bottom_line_View)?.alpha = if (enable) 1.0F else 0.3F
        view?.findViewById<View>(R.id.view4)?.alpha = if (enable) 1.0F else 0.3F
    }

    /**
     * Shows or stops the continue button's progress state.
     */
    override fun setLoading(loading: Boolean) {
        requireView().findViewById<ProgressButton>(R.id.fragment_wifi_robot_details_continue_btn)
            .setProgressState(loading, false)
    }

    /** Called when returning from the system Wi-Fi picker.  */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Marks the return for onResume, publishes true on RobotStatusBus and redraws from the
        // current Wi-Fi state; requestCode and resultCode are not checked.
        returnedFromSettings = true
        RobotStatusBus.statusSubject.onNext(true)
        setBleConnected(AppUtils.isWifiConnected(context))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fragment_wifi_later_Btn -> {
                hideKeyboard(activity)
                // The later button opens a confirm/cancel dialog whose result goes to
                // WifiCallbackAdapter, and keeps it in dialog.
                dialog = AppDialogs.showTwoButtonDialogWithFlags(context, null, R.string.not_connecting_to_wifi_title,
                        R.string.not_connecting_to_wifi_message,
                        R.string.confirm, R.string.cancel, true, false, WifiCallbackAdapter(this), null)
            }
            R.id.fragment_wifi_name_container_CL -> {
                // Opens the system Wi-Fi picker with its button bar and request code 11; the
                // result arrives in onActivityResult.
                val intent = Intent("android.net.wifi.PICK_WIFI_NETWORK")
                intent.putExtra("extra_prefs_show_button_bar", true)
                startActivityForResult(intent, 11)
            }
            R.id.fragment_wifi_troubleshooting_btn_Btn -> {
                // The button's tag selects which question and answer pair sendAnswer receives.
                when ((view?.findViewById<CustomButton>(R.id.fragment_wifi_troubleshooting_btn_Btn)!!.tag as Int)) {
                    CONNECT_TO_WIFI_STATE -> sendAnswer(R.string.connect_to_wifi_q,
                            R.string.connect_to_wifi_a)

                    INCORRECT_PASSWORD_STATE -> sendAnswer(R.string.incorrect_password_q, R.string.incorrect_password_a)

                }
            }
            else -> {
            }
        }
    }

    /**
     * Any connectivity change redraws the screen through setBleConnected.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        setBleConnected(AppUtils.isWifiConnected(activity?.applicationContext))
    }

    /** Shows the "Cant find network" troubleshooting button.  */
    fun showCantFindNetworkButton() {
        // Labels the troubleshooting button "can't find network" and tags it CONNECT_TO_WIFI_STATE
        // for onClick.
        view?.findViewById<CustomButton>(R.id.fragment_wifi_troubleshooting_btn_Btn)?.apply {
            text = TranslationManager.instance.translateRes(R.string.cant_find_network)
            tag = CONNECT_TO_WIFI_STATE
            visible()
        }
        // Routes taps on the troubleshooting button to onClick.
        view?.findViewById<CustomButton>(R.id.fragment_wifi_troubleshooting_btn_Btn)?.setOnClickListener(this)
    }

    /** Enables or disables the continue button from the Wi-Fi state, the password and the "Show Password" box. */
    fun updateContinueButtonState() {
        // Continue is enabled when the show-password box is checked, or when Wi-Fi is connected, a
        // password is typed and the button's inner container is disabled. Otherwise it is disabled
        // only if Wi-Fi or the password is missing and the button is enabled. For example, with
        // Wi-Fi connected, password "abc" and the container enabled, neither branch changes
        // anything.
        val wifiEnabled = AppUtils.isWifiConnected(
                requireContext())
        val password = requireView().findViewById<CustomEditText>(R.id.fragment_wifi_password_ET).text
        if ((wifiEnabled && !password.isNullOrEmpty() && !requireView().findViewById<ProgressButton>(R.id.fragment_wifi_robot_details_continue_btn).findViewById<ConstraintLayout>(
                R.id.custom_progress_container).isEnabled) || requireView().findViewById<CustomCheckBox>(R.id.fragment_wifi_show_password_CB).isChecked) {
            requireView().findViewById<ProgressButton>(R.id.fragment_wifi_robot_details_continue_btn).setEnableOrNot(true)
        } else {
            val passwd = requireView().findViewById<CustomEditText>(R.id.fragment_wifi_password_ET).text
            if (!(AppUtils.isWifiConnected(requireContext()) && !passwd.isNullOrEmpty())) {
                if (requireView().findViewById<ProgressButton>(R.id.fragment_wifi_robot_details_continue_btn).isEnabled) {
                    requireView().findViewById<ProgressButton>(R.id.fragment_wifi_robot_details_continue_btn).setEnableOrNot(false)
                }
            }
        }
    }

    fun showKeyboardForPassword() {
        val passwordField = requireView().findViewById<CustomEditText>(R.id.fragment_wifi_password_ET)
        // Only a shown field gets the keyboard, and ShowKeyboardRunnable is posted to it after 300
        // ms.
        if (passwordField.isShown) {
            logInfo(this, "Show keyboard")
            val editText = requireView().findViewById<AppCompatEditText>(R.id.fragment_wifi_password_ET)
            editText.postDelayed(ShowKeyboardRunnable(editText), 300L)
        }
    }

    /**
     * true hides the troubleshooting button; false shows the "can't find network" button.
     */
    override fun setButtonEnabled(enabled: Boolean) {
        if (enabled)
            hideConnectedState()
        else
            showCantFindNetworkButton()
    }

    /**
     * Builds a non-cancelable alert whose message is no_wifi_message formatted with the raw SSID,
     * quotes included. OK dismisses it and runs NavigateOnConnectCallback, while cancel and close
     * only dismiss. The alert is stored in dialog so that showConnecting and onDestroy can close
     * it.
     */
    override fun showPasswordField() {
        val context: Context = requireContext()

        val text: String = String.format(
                TranslationManager.instance.translateResId(R.string.no_wifi_message), wifiManager?.connectionInfo?.ssid)
        val wifiConnectListener = NavigateOnConnectCallback(this)
        val view: View = LayoutInflater.from(context).inflate(R.layout.diffrent_wifi_network, null)
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
                .setView(view)
        val alertDialog: AlertDialog = dialogBuilder.create()
        alertDialog.setCancelable(false)
        val ok: CustomTextView = view.findViewById(R.id.dialog_different_wifi_ok_TV)
        val cancel: CustomTextView = view.findViewById(R.id.dialog_different_wifi_cancel_TV)
        val close: ImageView = view.findViewById(R.id.dialog_different_wifi_close_IV)
        val message: CustomTextView = view.findViewById(R.id.dialog_different_wifi_message_TV)
        message.text = text
        ok.setOnClickListener(DismissAndCallbackClickListener(alertDialog, wifiConnectListener))
        cancel.setOnClickListener(CloseDismissClickListener(alertDialog))
        close.setOnClickListener(DismissAlertDialogClickListener(alertDialog))
        dialog = alertDialog
        alertDialog.show()
    }
    /**
     * Tag values for the troubleshooting button, read back in onClick.
     */
    companion object {
        const val DEFAULT_STATE = 0
        private const val CONNECT_TO_WIFI_STATE = 1
        private const val INCORRECT_PASSWORD_STATE = 2
    }
}
