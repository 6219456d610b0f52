/*
 * Shows the setup screen for a power supply that was not recognized. The layout's message text is
 * rendered as HTML with clickable links. "Try again" records a retry event and goes back to the
 * previous screen. Outside the "tech" build flavor, two help views open the contact-us screen and
 * tell it which screen opened it.
 */
package app.ui.powersupply

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import app.analytics.screen.Action as Action2
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.Screen
import app.setup.SetupFragment
import com.cymeria.app.BuildConfig
import com.cymeria.app.R
import com.cymeria.app.module.main.home.contactus.ContactUsActivity
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomTextView

class PowerSupplyFragment : SetupFragment(), View.OnClickListener {
    /**
     * Fully qualified class name, sent to contact-us as the screen that opened it.
     */
    private val tag: String = PowerSupplyFragment::class.java.name

    override fun getFragmentLayoutId(): Int = R.layout.fragment_new_power_supply

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Render the message as HTML with clickable links
        val messageTextView = requireView().findViewById<CustomTextView>(R.id.fragment_new_power_supply_messageTV)
        // The message is taken from the text the layout already set, then parsed again as HTML so
        // its links can be tapped through LinkMovementMethod.
        val stringHtml = messageTextView.text.toString()
        messageTextView.text = Html.fromHtml(stringHtml, Html.FROM_HTML_MODE_COMPACT)
        messageTextView.movementMethod = LinkMovementMethod.getInstance()

        view.findViewById<CustomButton>(R.id.fragment_new_power_supply_tryAgainButton).setOnClickListener(this)

        val buildFlavor = BuildConfig.FLAVOR
        // The "tech" flavor hides both help views. In other flavors both help views get a
        // click listener.
        if (buildFlavor == "tech") {
            view.findViewById<CustomTextView>(R.id.fragment_new_power_supply_helpTV).visibility = View.GONE
            view.findViewById<CustomButton>(R.id.fragment_new_power_supply_helpButton).visibility = View.GONE
        } else {
            // Both help views are made visible explicitly, so the result does not depend on the
            // layout's default visibility.
            view.findViewById<CustomTextView>(R.id.fragment_new_power_supply_helpTV).visibility = View.VISIBLE
            view.findViewById<CustomButton>(R.id.fragment_new_power_supply_helpButton).visibility = View.VISIBLE
            view.findViewById<CustomTextView>(R.id.fragment_new_power_supply_helpTV).setOnClickListener(this)
            view.findViewById<CustomButton>(R.id.fragment_new_power_supply_helpButton).setOnClickListener(this)
        }

    }

    /**
     * A null view gives a null id, which matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fragment_new_power_supply_tryAgainButton -> {
                // The retry is tracked before going back, so the event is recorded even if the
                // activity finishes.
                AnalyticsManager.instance.trackEventWithMetaSet(
                    Screen.PowerSupplyNotRecognized(),
                    null, Action2.Retry2(), AnalyticsMetaDataSet.UserEmailBleRssiSet()
                )
                activity?.onBackPressed()
            }
            R.id.fragment_new_power_supply_helpTV, R.id.fragment_new_power_supply_helpButton -> {
                // Opens contact-us with SCREEN_OPEN_CONTACT_US set to this fragment's class name.
                val intent = Intent(activity, ContactUsActivity::class.java)
                val bundle = Bundle()
                bundle.putString("SCREEN_OPEN_CONTACT_US", tag)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

}
