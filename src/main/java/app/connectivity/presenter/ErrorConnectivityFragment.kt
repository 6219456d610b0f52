/*
 * Shows a connectivity error screen and hands its button clicks to a ConnectivityPresenter created
 * with the view. onViewCreated wires the contact-support and try-again buttons, builds
 * ConnectivityPresenter2 and attaches itself with the current connectivity indicator. onClick then
 * routes each button id to the matching presenter method. The public setters change texts, images,
 * animation and visibility in the inflated layout, and the ConnectivityPopupCallbacks methods act
 * on the host activity. Every setter except playErrorAnimation dereferences view with !!, so they
 * can only be called between onViewCreated and onDestroyView.
 */
package app.connectivity.presenter

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Guideline
import com.airbnb.lottie.LottieAnimationView
import com.cymeria.app.R
import com.cymeria.app.data.model.TroubleShootingData
import com.cymeria.app.module.main.home.HomeActivity
import com.cymeria.app.module.main.home.connectivity.popup.ConnectivityPopupView
import com.cymeria.app.module.setup.troubleshooting.TroubleShotActivity
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomTextView
import com.cymeria.app.widget.ProgressButton
import app.bootstrap.TranslationManager
import app.home.BaseHomeFragment
import app.scan.LogUtils

class ErrorConnectivityFragment : BaseHomeFragment(), ConnectivityPopupCallbacks, View.OnClickListener {
    override fun getFragmentLayoutId(): Int = R.layout.fragment_error_connectivity
    var presenter: ConnectivityPresenter? = null

    /**
     * The host must be a HomeActivity or the cast throws, and navigateToHome and
     * openTroubleShooting need the same host. A new presenter is built on each view creation and
     * attached with the indicator, which may be null. The action-item listener is added later, by
     * showActionItem.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as HomeActivity).showArrowToolbar(false)
        this.view!!.findViewById<CustomButton>(R.id.popup_connectivity_contact_support_btn).setOnClickListener(this)
        this.view!!.findViewById<CustomButton>(R.id.popup_connectivity_try_again_btn).setOnClickListener(this)

        presenter = ConnectivityPresenter2()
        presenter?.attachView(this, getCurrentConnectivityIndicator())
    }

    override fun onDestroyView() {
        // Stops the infinitely looping Lottie animation and clears the button's progress state
        // before the views are torn down.
        view?.findViewById<LottieAnimationView>(R.id.error_connectivity_lottie)?.cancelAnimation()
        view?.findViewById<ProgressButton>(R.id.error_connectivity_button)?.apply {
            setProgressState(false, false)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The presenter is detached here in onDestroy, not in onDestroyView.
        presenter?.onDetach()
        super.onDestroy()
    }

    override fun onClick(v: View) {
        // Try-again clicks arrive only while setTryAgainClickable has not removed the listener,
        // and action-item clicks only after showActionItem has registered one.
        when (v.id) {
            R.id.popup_connectivity_try_again_btn -> {
                presenter?.onTryAgainClicked()
            }
            R.id.popup_connectivity_contact_support_btn -> {
                presenter?.onContactSupportClicked()
            }
            R.id.connectivity_layout_action_item -> {
                presenter?.onActionItemClicked()
            }
        }
    }

    override fun navigateToHome() {
        (activity as HomeActivity).onActionClicked()
    }

    override fun openTroubleShooting(troubleShootingData: TroubleShootingData) {
        (activity as HomeActivity).also { homeActivity ->
            val intent = Intent(homeActivity, TroubleShotActivity::class.java)
            // The data goes under the troubleShot key, and isBle is always true from this screen.
            intent.putExtra("troubleShot", troubleShootingData)
            intent.putExtra("isBle", true)
            homeActivity.startActivity(intent)
        }
    }

    override fun notifyPopupAction() {
        // Builds the identifier from the indicator's state name: a state named ABC gives
        // INDICATOR_ABC, and a missing indicator or a null state gives plain INDICATOR. The host
        // activity must implement ConnectivityPopupView.Listener or the final cast throws.
        val fragmentIdentifier = getCurrentConnectivityIndicator()?.takeIf {
            it.state != null
        }?.let {
            String.format(
                "%s_%s",
                "INDICATOR",
                getCurrentConnectivityIndicator()!!.state.name
            )
        } ?: "INDICATOR"
        (activity as ConnectivityPopupView.Listener).onStateSelected(fragmentIdentifier)
    }

    fun setErrorText(errorMessage: String) {
        view!!.findViewById<CustomTextView>(R.id.error_connectivity_text).text = errorMessage
    }

    fun setErrorImage(imageRes: Int) {
        view!!.findViewById<ImageView>(R.id.error_connectivity_image).setImageResource(imageRes)
    }

    fun setContactSupportVisible(visible: Boolean) {
        view!!.findViewById<View>(R.id.error_connectivity_contact_support_layout).apply {
            // LogUtils show and hide toggle the whole support layout.
            if (visible) LogUtils.show(this) else LogUtils.hide(this)
        }
    }

    fun setErrorTitle(errorTitle: String) {
        view!!.findViewById<CustomTextView>(R.id.error_connectivity_title).text = errorTitle
    }

    fun setTryAgainVisible(visible: Boolean) {
        view!!.findViewById<View>(R.id.popup_connectivity_try_again_btn).apply {
            // The try-again button and its or separator are shown or hidden together.
            LogUtils.setVisible(this, visible)
        }
        view!!.findViewById<View>(R.id.popup_connectivity_or_layout).apply {
            LogUtils.setVisible(this, visible)
        }
    }

    fun setStopButtonVisible(visible: Boolean) {
        // Visibility is always applied. Icon, text, colour and click listener are set only when
        // the button is shown.
        view!!.findViewById<View>(R.id.error_connectivity_button).apply {
            LogUtils.setVisible(this, visible)
        }
        view?.findViewById<ProgressButton>(R.id.error_connectivity_button).takeIf {
            visible
        }?.apply {
            setIcon(2131231091)
            setText(TranslationManager.translateRes(R.string.stop))
            setTextColor(true)
            // The listener gets this button so it can put it into its progress state on click.
            setListener(StopButtonListener(this, this@ErrorConnectivityFragment))
        }
    }

    fun setDelayHelper(delayHelper: Boolean) {
        view!!.findViewById<ProgressButton>(R.id.error_connectivity_button).apply {
            this.setButtonAsSmartView(delayHelper)
        }
    }

    fun setContactSupportText(supportTitle: String) {
        view!!.findViewById<CustomButton>(R.id.popup_connectivity_contact_support_btn).text = supportTitle
    }

    fun setTryAgainText(tryAgainText: String) {
        view!!.findViewById<CustomButton>(R.id.popup_connectivity_try_again_btn).text = tryAgainText
    }

    fun setTryAgainIcon(addIcon: Boolean) {
        // A resource id of 0 leaves the start drawable empty, which removes the icon.
        view!!.findViewById<CustomButton>(R.id.popup_connectivity_try_again_btn).setCompoundDrawablesWithIntrinsicBounds(
            if (addIcon) R.drawable.set_ble_popup else 0,
            0,
            0,
            0
        )
    }

    fun setTryAgainClickable(addIcon: Boolean) {
        // Passing null removes the click listener, so onClick no longer hears this button even
        // while it stays visible.
        view!!.findViewById<CustomButton>(R.id.popup_connectivity_try_again_btn).setOnClickListener(
            if (addIcon) this else null
        )
    }

    fun playErrorAnimation(animationFileName: String) {
        // Lottie loads the named file from the app's assets, and each call replaces the animation
        // being shown.
        view?.findViewById<LottieAnimationView>(R.id.error_connectivity_lottie)?.setAnimation(animationFileName)
        // Loops until onDestroyView cancels it.
        view?.findViewById<LottieAnimationView>(R.id.error_connectivity_lottie)?.setRepeatCount(ValueAnimator.INFINITE)
        view?.findViewById<LottieAnimationView>(R.id.error_connectivity_lottie)?.playAnimation()
    }

    fun showActionItem(show: Boolean, showOrLayout: Boolean) {
        // The item and its or title have separate flags, so the item can show without a separator.
        view!!.findViewById<View>(R.id.connectivity_layout_action_item).apply {
            LogUtils.setVisible(this, show)
        }
        view!!.findViewById<View>(R.id.popup_or_title_layout).apply {
            LogUtils.setVisible(this, showOrLayout)
        }

        view!!.findViewById<CustomTextView>(R.id.popup_connectivity_action_text).text =
            TranslationManager.translateRes(R.string.change_to_bluetooth_connectivity)
        view!!.findViewById<ImageView>(R.id.popup_connectivity_action_image).setImageResource(R.drawable.set_ble_popup)
        // Moving the right guideline to 100% and the left one to 0% opens the space between them
        // to the full layout width.
        view!!.findViewById<Guideline>(R.id.popup_connectivity_action_item_right_guideline)
            .setGuidelinePercent(1f)
        view!!.findViewById<Guideline>(R.id.popup_connectivity_action_item_left_guideline)
            .setGuidelinePercent(0f)
        // Registering here is what lets onClick route this item to onActionItemClicked.
        view!!.findViewById<View>(R.id.connectivity_layout_action_item)
            .setOnClickListener(this)
    }

    companion object
}
