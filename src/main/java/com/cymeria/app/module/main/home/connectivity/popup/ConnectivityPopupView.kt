/*
 * A connectivity popup built on ConnectivityPopupView2. initViews inflates the layout and wires
 * only the support button. updateView stores the given indicator and shows, hides, fills and wires
 * the title, message, buttons and action item from its flags. onClick reads that stored indicator
 * to choose which Listener callback to fire, so updateView must first have been called with a
 * non-null indicator, or the !! operators in onClick throw.
 */
package com.cymeria.app.module.main.home.connectivity.popup

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cymeria.app.R
import com.cymeria.app.data.model.TroubleShootingData
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomTextView
import app.bootstrap.TranslationManager
import app.ui.dialog2.ConfirmDialogClickListener
import app.ui.dialog2.DialogDismissListener
import app.ui.dialog2.DisableOnDismissSecondListener
import app.ui.dialog2.EnableOnShowAltListener
import app.home.ConnectivityPopupView2
import app.connectivity.indicator.ConnectivityPopup
import app.connectivity.indicator.state.AppNoCloudPopup
import app.home.connectivity.listeners.ConnectivityNoOpCallback
import app.home.connectivity.listeners.ConnectivityPopupConfirmListener
import app.scan.LogUtils

/**
 * This class is used to represent the pop up description used for connectivity problems.
 */
class ConnectivityPopupView(context: Context, attrs: AttributeSet) : ConnectivityPopupView2(context, attrs) {

	/**
	 * When null, every click is dropped silently, because all callbacks are made through safe
	 * calls.
	 */
	var listener: Listener? = null
	/**
	 * Only updateView assigns this, and only with a non-null argument, so a later null call keeps
	 * the previous indicator.
	 */
	var connectivityIndicator: ConnectivityPopup? = null

	/**
	 * The try-again button and the action item get their click listener per indicator in
	 * updateView, not here.
	 */
	override fun initViews() {
		inflate(context, R.layout.popup_connectivity, this)
		val supportButton = findViewById<CustomButton>(R.id.popup_connectivity_contact_support_btn)
		supportButton.setOnClickListener(this)
	}

	/**
	 * Updates the view with the given [connectivityIndicator].
	 */
	fun updateView(connectivityIndicator: ConnectivityPopup?) {
		// These resets run on every call, even when the argument turns out to be null.
		LogUtils.show(findViewById<ConstraintLayout>(R.id.popup_connectivity_main_image_view))
		findViewById<CustomTextView>(R.id.popup_connectivity_title).setTextColor(ContextCompat.getColor(context, R.color.colorAccent))

		findViewById<CustomTextView>(R.id.popup_connectivity_help_link).visibility = View.GONE
		findViewById<View>(R.id.popup_connectivity_separator_2_new).visibility = View.GONE
		findViewById<CustomTextView>(R.id.popup_connectivity_link).visibility = View.GONE

		// A null indicator returns here, so views other than the reset ones keep whatever the
		// previous indicator set.
		if (connectivityIndicator == null) {
			return
		}

		this.connectivityIndicator = connectivityIndicator

		// The indicator is already stored, so onClick can still use it even though the whole popup
		// is hidden.
		if (!connectivityIndicator.isCancelable) {
			visibility = View.GONE
			return
		}

		// The triangle's x comes from the inherited tooltipTriangleXPosition.
		findViewById<View>(R.id.popup_connectivity_tooltip_triangle).x = tooltipTriangleXPosition

		// Image
		val resId = connectivityIndicator.popupImageResourceId
		findViewById<ImageView>(R.id.popup_connectivity_image_view).setImageResource(resId)

		// Title
		val title = connectivityIndicator.popupTitle

		// TextUtils.isEmpty treats null and "" alike, so either one hides the title.
		if (TextUtils.isEmpty(title)) {
			LogUtils.hide(findViewById<CustomTextView>(R.id.popup_connectivity_title))
		} else {
			LogUtils.show(findViewById<CustomTextView>(R.id.popup_connectivity_title))
			findViewById<CustomTextView>(R.id.popup_connectivity_title).text = title
		}

		// Message
		val message = connectivityIndicator.bodyText

		if (TextUtils.isEmpty(message)) {
			LogUtils.hide(findViewById<CustomTextView>(R.id.popup_connectivity_message))
		} else {
			LogUtils.show(findViewById<CustomTextView>(R.id.popup_connectivity_message))
			findViewById<CustomTextView>(R.id.popup_connectivity_message).text = message
		}

		// Button
		findViewById<CustomButton>(R.id.popup_connectivity_contact_support_btn).text = connectivityIndicator.buttonText
		// This only toggles the enclosing layout; the button text above is set regardless.
		if (connectivityIndicator.isRetryOptionShown) {
			LogUtils.show(findViewById<View>(R.id.popup_connectivity_contact_support_layout))
		} else {
			LogUtils.hide(findViewById<View>(R.id.popup_connectivity_contact_support_layout))
		}

		// The try-again button and the "or" text further down are both keyed on isCloudOutage, so
		// they are shown or hidden together.
		if (connectivityIndicator.isCloudOutage) {
			LogUtils.show(findViewById<CustomButton>(R.id.popup_connectivity_try_again_btn))
		} else {
			LogUtils.hide(findViewById<CustomButton>(R.id.popup_connectivity_try_again_btn))
		}

		// Second Button
		val secondaryText = connectivityIndicator.secondaryText

		// An empty secondary text leaves the button with its earlier text, from the layout or a
		// previous call.
		if (!TextUtils.isEmpty(secondaryText)) {
			findViewById<CustomButton>(R.id.popup_connectivity_try_again_btn).text = secondaryText
		}

		if (connectivityIndicator.isCloudOutage) {
			LogUtils.show(findViewById<CustomTextView>(R.id.popup_connectivity_or_text))
		} else {
			LogUtils.hide(findViewById<CustomTextView>(R.id.popup_connectivity_or_text))
		}

		// Secondary Button
		if (connectivityIndicator.requiresInteraction()) {
			// The listener stays set after a later call where requiresInteraction is false.
			findViewById<CustomButton>(R.id.popup_connectivity_try_again_btn).setOnClickListener(this)
		} else {
			// Without interaction the button's compound drawables are cleared on all four sides.
			findViewById<CustomButton>(R.id.popup_connectivity_try_again_btn).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
		}

		// Action item
		if (connectivityIndicator.isBlockingPopup) {

			// Only a blocking popup shows the action item, and isLocalOnly then picks the
			// Bluetooth or Wi-Fi label and icon.
			LogUtils.show(findViewById<View>(R.id.connectivity_popup_action_item))
			LogUtils.show(findViewById<View>(R.id.popup_connectivity_separator))
			findViewById<View>(R.id.connectivity_popup_action_item).setOnClickListener(this)
			if (connectivityIndicator.isLocalOnly) {
				// This label is set straight from the resource, while the Wi-Fi label goes through
				// TranslationManager.
				findViewById<CustomTextView>(R.id.popup_connectivity_action_text).setText(R.string.change_to_bluetooth_connectivity)

				findViewById<ImageView>(R.id.popup_connectivity_action_image).setImageResource(R.drawable.set_ble_popup)
			} else {
				findViewById<CustomTextView>(R.id.popup_connectivity_action_text).text = TranslationManager.instance.translateRes(R.string.set_wifi_connectivity)

				findViewById<ImageView>(R.id.popup_connectivity_action_image).setImageResource(R.drawable.set_wifi_popup)
			}

		} else {
			LogUtils.hide(findViewById<View>(R.id.connectivity_popup_action_item))
			// The separator uses makeInvisible here instead of hide, unlike the action item.
			LogUtils.makeInvisible(findViewById<View>(R.id.popup_connectivity_separator))
		}
	}

	/**
	 * Views are told apart by id; a click on any other view does nothing.
	 */
	override fun onClick(v: View) {
		when (v.id) {
			// With showsDeviceStatus the listener gets the state's name; otherwise it gets the
			// troubleshooting data with canDismiss false. The !! throws if the indicator or the
			// data is null.
			R.id.popup_connectivity_contact_support_btn -> if (connectivityIndicator?.showsDeviceStatus()!!) {
				listener?.onStateSelected(connectivityIndicator?.state!!.name)
			} else {
				listener?.onTroubleShootingRequested(connectivityIndicator?.troubleShootingData!!, false)
			}
			// A local-only indicator asks for confirmation first; otherwise only an indicator with
			// isBlocking fires onTryAgain, and the click is ignored in every other case.
			R.id.connectivity_popup_action_item -> if (connectivityIndicator?.isLocalOnly!!) {
				// Ask for confirmation before switching to Bluetooth
				val message = TranslationManager.instance.translateRes(R.string.change_to_bluetooth_connectivity_text)
				// This local listener shadows the listener field and receives this view, not the
				// outer Listener.
				val listener = ConnectivityPopupConfirmListener(this)
				val confirmDialog = AlertDialog.Builder(context, R.style.CymeriaAlertDialogStyle).create()
				confirmDialog.setTitle(TranslationManager.instance.translateResId(R.string.change_to_bluetooth_connectivity))
				confirmDialog.setMessage(message)
				confirmDialog.setCancelable(true)
				// Yes goes through ConfirmDialogClickListener to the confirm listener and No goes
				// through DialogDismissListener, while the show and dismiss hooks below get a
				// no-op callback.
				confirmDialog.setButton(AlertDialog.BUTTON_POSITIVE, TranslationManager.instance.translateResId(R.string.yes), ConfirmDialogClickListener(listener))
				confirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE, TranslationManager.instance.translateResId(R.string.no), DialogDismissListener.INSTANCE)
				confirmDialog.setOnShowListener(EnableOnShowAltListener(ConnectivityNoOpCallback.INSTANCE))
				confirmDialog.setOnDismissListener(DisableOnDismissSecondListener(ConnectivityNoOpCallback.INSTANCE))
				confirmDialog.show()
			} else if (connectivityIndicator?.isBlocking!!) {
				listener?.onTryAgain()
			}
			// For example, an indicator that is an AppNoCloudPopup fires onActionClicked, and any
			// other indicator, including null, fires onTryAgain.
			R.id.popup_connectivity_try_again_btn -> if (connectivityIndicator is AppNoCloudPopup) listener?.onActionClicked() else listener?.onTryAgain()
			else -> {
			}
		}
	}

	/**
	 * Listener used by [ConnectivityPopupView] for the UI actions in the popup
	 */
	interface Listener {

		/**
		 * @param state Name of the connectivity state of the indicator
		 */
		fun onStateSelected(state: String)

		/**
		 * Invoked when the user clicks the "Contact support" button.
		 * @param data Troubleshooting content to show
		 * @param canDismiss Whether the troubleshooting can be dismissed
		 */
		fun onTroubleShootingRequested(data: TroubleShootingData, canDismiss: Boolean)

		/**
		 * Invoked when the user clicks the action item of a blocking indicator.
		 */
		fun onTryAgain()

		/**
		 * Fired by the try-again button when the stored indicator is an AppNoCloudPopup.
		 */
		fun onActionClicked()
	}

}
