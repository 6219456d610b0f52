/*
 * Shows a tooltip-style popup describing the robot's filter status, reusing the connectivity popup
 * layout with its connectivity-only views hidden. initViews inflates and trims the layout.
 * bindStatus then fills the title, message, action link and help link for each FilterStatus
 * subtype, and records in isFault whether the status is a fault. Taps on both links go to onClick.
 * For the action link it reads isFault to either open the contact screen or send a
 * filter-indication reset; for the help link it relays the stored help URL. Either tap then hides
 * the popup. bindStatus must run before a tap for the link to act on the current status.
 */
package com.cymeria.app.module.main.home.filter

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.cymeria.app.R
import com.cymeria.app.data.model.robot.FilterStatus
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.module.main.home.HomeActivity
import com.cymeria.app.module.main.home.contactus.ContactUsActivity
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomTextView

import app.bootstrap.TranslationManager
import app.bootstrap.prefs.AppPreferences
import app.home.ConnectivityPopupView2
import app.scan.LogUtils

/**
 * Builds on ConnectivityPopupView2, overriding its initViews and onClick; the inherited
 * tooltipTriangleXPosition places the arrow.
 */
class FilterIndicatorPopup : ConnectivityPopupView2 {

    /**
     * Written by every bindStatus branch except NotAvailable and Unknown, and read by onClick to
     * choose what the main link does.
     */
    private var isFault: Boolean = false

    /**
     * Only the XML constructor exists, so the popup is created by layout inflation.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun initViews() {
        // Inflates the shared connectivity layout into this view, so every later findViewById
        // lookup resolves against it.
        View.inflate(context, R.layout.popup_connectivity, this)

        // Hide the connectivity-only parts of the shared layout
        LogUtils.hide(findViewById<ImageView>(R.id.popup_connectivity_image_view))
        LogUtils.hide(findViewById<View>(R.id.popup_connectivity_contact_support_layout))
        LogUtils.hide(findViewById<CustomButton>(R.id.popup_connectivity_try_again_btn))
        LogUtils.hide(findViewById<CustomTextView>(R.id.popup_connectivity_or_text))
        LogUtils.hide(findViewById<View>(R.id.connectivity_popup_action_item))
        // The first separator goes through makeInvisible rather than hide, unlike the views above.
        LogUtils.makeInvisible(findViewById<View>(R.id.popup_connectivity_separator))
    }

    /**
     * A null status returns before anything changes, leaving the previous status on screen. Each
     * branch sets link and separator visibility itself because the same popup is rebound: after
     * Full then PartiallyFull, the link shown by Full must be hidden again.
     */
    fun bindStatus(status: FilterStatus?) {
        if (status == null) {
            return
        }

        // Position the tooltip arrow
        findViewById<View>(R.id.popup_connectivity_tooltip_triangle).x = tooltipTriangleXPosition

        //hide the back image
        val containerIcon = findViewById<ConstraintLayout>(R.id.popup_connectivity_main_image_view)
        // This runs for every non-null status, NotAvailable and Unknown included, which otherwise
        // leave all views as the previous bind set them.
        LogUtils.hide(containerIcon)

        // check which state string to display according to current status
        when (status) {
            is FilterStatus.Full -> {
                // Cleared in each non-fault branch so that an earlier Fault bind does not make the
                // link open the contact screen.
                isFault = false

                //Show separator2
                LogUtils.show(findViewById(R.id.popup_connectivity_separator_2_new))

                //Change title color
                findViewById<CustomTextView>(R.id.popup_connectivity_title)
                        .setTextColor(ContextCompat.getColor(context, R.color.white))

                //set text
                findViewById<CustomTextView>(R.id.popup_connectivity_title).text = TranslationManager.instance
                        .translateRes(status.title)
                // Title, message and link text are string resource ids carried by the status and
                // passed through TranslationManager.
                findViewById<CustomTextView>(R.id.popup_connectivity_message).text = TranslationManager.instance
                        .translateRes(status.message)

                //show the link
                LogUtils.show(findViewById(R.id.popup_connectivity_link))
                findViewById<CustomTextView>(R.id.popup_connectivity_link).text = TranslationManager.instance
                        .translateRes(status.link)

                // The popup itself handles the tap; onClick tells the links apart by view id.
                findViewById<CustomTextView>(R.id.popup_connectivity_link).setOnClickListener(this)

                //handle help link
                bindHelpLink(status)
            }

            is FilterStatus.AlmostFull -> {
                isFault = false

                //Show separator2
                LogUtils.show(findViewById(R.id.popup_connectivity_separator_2_new))

                //Change title color
                findViewById<CustomTextView>(R.id.popup_connectivity_title)
                        .setTextColor(ContextCompat.getColor(context, R.color.white))

                //set text
                findViewById<CustomTextView>(R.id.popup_connectivity_title).text = TranslationManager.instance
                        .translateRes(status.title)
                findViewById<CustomTextView>(R.id.popup_connectivity_message).text = TranslationManager.instance
                        .translateRes(status.message)

                //show the link
                LogUtils.show(findViewById(R.id.popup_connectivity_link))
                findViewById<CustomTextView>(R.id.popup_connectivity_link).text = TranslationManager.instance
                        .translateRes(status.link)

                findViewById<CustomTextView>(R.id.popup_connectivity_link).setOnClickListener(this)

                //handle help link
                bindHelpLink(status)
            }

            is FilterStatus.PartiallyFull -> {
                isFault = false

                //Change title color
                findViewById<CustomTextView>(R.id.popup_connectivity_title)
                        .setTextColor(ContextCompat.getColor(context, R.color.white))

                //set text
                findViewById<CustomTextView>(R.id.popup_connectivity_title).text = TranslationManager.instance
                        .translateRes(status.title)
                findViewById<CustomTextView>(R.id.popup_connectivity_message).text = TranslationManager.instance
                        .translateRes(status.message)

                //hide the link
                LogUtils.hide(findViewById(R.id.popup_connectivity_link))
                // The help link is hidden directly here, without bindHelpLink, so the help
                // preference is not consulted for this status.
                LogUtils.hide(findViewById(R.id.popup_connectivity_help_link))

                //hide separator2
                LogUtils.hide(findViewById(R.id.popup_connectivity_separator_2_new))
            }

            is FilterStatus.GettingFull -> {
                isFault = false

                //Show separator2
                LogUtils.show(findViewById(R.id.popup_connectivity_separator_2_new))

                //Change title color
                findViewById<CustomTextView>(R.id.popup_connectivity_title)
                        .setTextColor(ContextCompat.getColor(context, R.color.white))

                //set text
                findViewById<CustomTextView>(R.id.popup_connectivity_title).text = TranslationManager.instance
                        .translateRes(status.title)
                findViewById<CustomTextView>(R.id.popup_connectivity_message).text = TranslationManager.instance
                        .translateRes(status.message)

                //show the link
                LogUtils.show(findViewById(R.id.popup_connectivity_link))
                findViewById<CustomTextView>(R.id.popup_connectivity_link).text = TranslationManager.instance
                        .translateRes(status.link)

                findViewById<CustomTextView>(R.id.popup_connectivity_link).setOnClickListener(this)

                //handle help link
                bindHelpLink(status)
            }

            is FilterStatus.Empty -> {
                isFault = false

                //Change title color
                findViewById<CustomTextView>(R.id.popup_connectivity_title)
                        .setTextColor(ContextCompat.getColor(context, R.color.white))

                //set text
                findViewById<CustomTextView>(R.id.popup_connectivity_title).text = TranslationManager.instance
                        .translateRes(status.title)
                findViewById<CustomTextView>(R.id.popup_connectivity_message).text = TranslationManager.instance
                        .translateRes(status.message)

                //hide the link
                LogUtils.hide(findViewById(R.id.popup_connectivity_link))
                LogUtils.hide(findViewById(R.id.popup_connectivity_help_link))

                //hide separator2
                LogUtils.hide(findViewById(R.id.popup_connectivity_separator_2_new))
            }

            is FilterStatus.Fault -> {
                // Makes the same link open the contact screen in onClick instead of resetting the
                // filter indication.
                isFault = true

                //Change title color
                findViewById<CustomTextView>(R.id.popup_connectivity_title)
                        .setTextColor(ContextCompat.getColor(context, R.color.white))

                //set text
                findViewById<CustomTextView>(R.id.popup_connectivity_title).text = TranslationManager.instance
                        .translateRes(status.title)
                findViewById<CustomTextView>(R.id.popup_connectivity_message).text = TranslationManager.instance
                        .translateRes(status.message)

                //show the link as contact support and hide the help link
                LogUtils.show(findViewById(R.id.popup_connectivity_link))
                // Fault shows the second separator together with the link, as the other
                // link-bearing statuses do.
                LogUtils.show(findViewById(R.id.popup_connectivity_separator_2_new))
                LogUtils.hide(findViewById(R.id.popup_connectivity_help_link))

                // The link label is the fixed contact_support string rather than status.link.
                findViewById<CustomTextView>(R.id.popup_connectivity_link).text = TranslationManager.instance
                        .translateRes(R.string.contact_support)
                findViewById<CustomTextView>(R.id.popup_connectivity_link).setOnClickListener(this)
            }

            // The case we don't display the filter
            is FilterStatus.NotAvailable -> {
            }
            is FilterStatus.Unknown -> {
            }
        }
    }

    /**
     * Called for Full, AlmostFull and GettingFull. The help link appears only when the
     * help_ffi_link preference holds a non-empty string; a missing key yields the "" default, so
     * the link is hidden. The label comes from status.help, not from the URL.
     */
    fun bindHelpLink(status: FilterStatus) {
        val helpUrl = AppPreferences.instance.preferences.getString("help_ffi_link", "")

        if (helpUrl.isNullOrEmpty()) {
            LogUtils.hide(findViewById(R.id.popup_connectivity_help_link))
        } else {
            LogUtils.show(findViewById(R.id.popup_connectivity_help_link))
            findViewById<CustomTextView>(R.id.popup_connectivity_help_link).text = TranslationManager.instance
                    .translateRes(status.help)

            findViewById<CustomTextView>(R.id.popup_connectivity_help_link).setOnClickListener(this)
        }
    }

    /**
     * A null view gives a null id, which matches no branch, so nothing happens and the popup stays
     * visible.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.popup_connectivity_link -> {
                // isFault reflects the last bindStatus call that handled a fault or non-fault
                // status.
                if (isFault) {
                    // Fault case - contact support
                    listener?.let {
                        // In the fault case the listener is cast to HomeActivity and used as the
                        // Context that starts ContactUsActivity; with no listener set, nothing
                        // starts but the popup still hides.
                        with(it as HomeActivity) {
                            startActivity(Intent(this, ContactUsActivity::class.java))
                        }
                    }
                } else {
                    //reset filter indicator
                    RobotRepository
                            .getInstance()
                            .commandResetFilterIndication()
                }

                // Close the popup
                LogUtils.hide(this)
            }

            R.id.popup_connectivity_help_link -> {
                // The preference is read again at tap time, so the relayed URL is the current
                // value even if it changed after binding.
                val helpUrl = AppPreferences.instance.preferences.getString("help_ffi_link", "")
                // Posting to the repository's stringRelay hands the URL to whatever observes it;
                // the popup does not open it itself.
                RobotRepository.getInstance().stringRelay.value = helpUrl

                LogUtils.hide(this)
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Callbacks
    ///////////////////////////////////////////////////////////////////////////

    interface FilterIndicatorListener

    /**
     * Only read in the fault branch of onClick.
     */
    var listener: FilterIndicatorListener? = null

}
