/*
 * Runs the Wi-Fi info step as a WifiDetailsFragment with its own layout, and must be hosted by
 * SetupActivity. onViewCreated wires the buttons and registers a keyboard listener, and
 * onDestroyView releases it. Each onResume recomputes the continue button, lets a pending setup
 * state force it on, and opens the keyboard.
 */
package app.setup.wifi

import app.scan.KeyboardPaddingHelper
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.bootstrap.TranslationManager
import app.scan.AppUtils
import com.cymeria.app.R
import com.cymeria.app.module.setup.SetupActivity
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomCheckBox
import com.cymeria.app.widget.CustomEditText
import com.cymeria.app.widget.CustomTextView
import com.cymeria.app.widget.ProgressButton
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

class WifiInfoFragment : WifiDetailsFragment() {

    private var keyboardUnregistrar: Unregistrar? = null

    override fun getFragmentLayoutId(): Int = R.layout.fragment_wifi_info

    /**
     * Must run only while the view exists, because each lookup is forced non-null.
     */
    override fun showTroubleshoot() {

        // Change title dynamically
        view?.findViewById<CustomTextView>(R.id.fragment_wifi_info_title_TV)!!
            .text = TranslationManager.translateResId(R.string.choose_wi_fi_network)

        // Show password section
        view?.findViewById<ConstraintLayout>(R.id.fragment_password_container_CL)!!.visibility =
            View.VISIBLE

        // Show troubleshoot button
        view?.findViewById<CustomButton>(R.id.fragment_wifi_troubleshooting_btn_Btn)!!.visibility =
            View.VISIBLE
    }

    override fun onDestroyView() {
        // Unregistering before super releases the listener with the view, and nulling the field
        // stops a second unregister.
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = null
        KeyboardPaddingHelper.hideKeyboard(activity)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Next is enabled only while no password is filled. A pending setup state below overrides
        // this. (setNextEnabled is the presenter's step on to RobotConnectFragment, so the button
        // itself is set here.)
        requireView().findViewById<ProgressButton>(R.id.fragment_wifi_robot_details_continue_btn)
            .setEnableOrNot(requireView().findViewById<CustomEditText>(R.id.fragment_wifi_password_ET).text.isNullOrEmpty())
        setCanContinue(AppUtils.isWifiConnected(context))
        updateContinueButtonState()

        // With a pending state, the button is forced on and the show-password box is unchecked,
        // whatever the password field holds.
        if ((activity as SetupActivity).hasPendingState) {
            requireView().findViewById<ProgressButton>(R.id.fragment_wifi_robot_details_continue_btn).setEnableOrNot(true)
            view?.findViewById<CustomCheckBox>(R.id.fragment_wifi_show_password_CB)!!.isChecked = false
        }

        showKeyboardForPassword()
    }

    override fun onStop() {
        KeyboardPaddingHelper.hideKeyboard(activity)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The troubleshooting button is reset only when there is no pending state, so a pending
        // state leaves it untouched.
        if (!(activity as SetupActivity).hasPendingState) {
            resetTroubleshootingButton()
        }

        // activity!! needs an attached fragment, and the returned Unregistrar is kept for
        // onDestroyView.
        keyboardUnregistrar = net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.registerEventListener(activity!!, KeyboardVisibilityListener(this))

        this.view?.findViewById<ProgressButton>(R.id.fragment_wifi_robot_details_continue_btn)
            ?.setListener(ContinueButtonListener(this))

        // Passing this makes the fragment itself the View.OnClickListener for troubleshooting
        // clicks.
        this.view?.findViewById<CustomButton>(R.id.fragment_wifi_troubleshooting_btn_Btn)!!
            .setOnClickListener(this)
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
