/*
 * Shows one troubleshooting question and answer, taken as resource ids from the arguments and
 * translated through TranslationManager, and hides the host's toolbar, bottom bar and navigation.
 * The "ISBLE" argument sets whether the move-to-BLE section and its side views are shown, and
 * "SCREEN_NAME" replaces the default screen name. The contact-us button gets its listener only
 * outside the "tech" flavor. Leaving the view hides the host's progress.
 */
package app.setup.troubleshoot

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.bootstrap.TranslationManager
import app.setup.SetupFragment
import com.cymeria.app.BuildConfig
import com.cymeria.app.R
import com.cymeria.app.module.setup.SetupActivity
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomTextView

class TroubleshootingFragment : SetupFragment() {

    /**
     * Defaults to the class's simple name; onViewCreated overwrites it when arguments are present.
     */
    @JvmField var screenName: String? = TroubleshootingFragment::class.simpleName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        host?.setToolbarVisible(false)
        host?.setBottomBarVisible(false)
        host?.setNavigationVisible(false)

        // The tech flavor also hides the toolbar directly on the SetupActivity.
        if (BuildConfig.FLAVOR == "tech") {
            (activity as SetupActivity).setToolbarVisible(false)

        }
        // Without arguments, the BLE section keeps its layout visibility and the question and
        // answer are not set.
        if (arguments != null) {
            if (requireArguments().getBoolean("ISBLE", false)) {
                requireView().findViewById<ConstraintLayout>(R.id.move_to_ble_layout).visibility = View.VISIBLE
                requireView().findViewById<CustomTextView>(R.id.or_label).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.rightViewBlue).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.leftViewBlue).visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the space of the hidden views in the layout, unlike GONE.
                requireView().findViewById<ConstraintLayout>(R.id.move_to_ble_layout).visibility = View.INVISIBLE
                requireView().findViewById<CustomTextView>(R.id.or_label).visibility = View.INVISIBLE
                requireView().findViewById<View>(R.id.rightViewBlue).visibility = View.INVISIBLE
                requireView().findViewById<View>(R.id.leftViewBlue).visibility = View.INVISIBLE
            }

            // A missing "QUESTION" or "ANSWER" id defaults to 0 before translation.
            requireView().findViewById<CustomTextView>(R.id.troubleshooting_question).text = TranslationManager.instance
                    .translateResId(requireArguments().getInt("QUESTION",0))

            requireView().findViewById<CustomTextView>(R.id.troubleshooting_answer).text = TranslationManager.instance
                    .translateResId(requireArguments().getInt("ANSWER",0))

            requireView().findViewById<CustomTextView>(R.id.title_to_move_ble).setOnClickListener(BluetoothDialogListener(this))

            // Falls back to the class's simple name when "SCREEN_NAME" is missing.
            screenName = arguments?.getString("SCREEN_NAME",TroubleshootingFragment::class.simpleName)
        }

        if (BuildConfig.FLAVOR != "tech"){
            requireView().findViewById<CustomButton>(R.id.troubleshooting_contact_us).setOnClickListener(ContactUsClickListener(this))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        host?.hideProgress()
    }

    override fun getFragmentLayoutId(): Int = R.layout.fragment_troubleshooting
    companion object {
        const val INITIAL_STATE = 0
    }
}
