/*
 * Supplies the fallback indicator for the BLE_DISCONNECTED state, pairing it with the
 * power-supply-disconnected header and text, the error popup image and the error emoji icon, and
 * asking for a retry button.
 */
package app.connectivity.indicator.other

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.connectivity.indicator.fallback.FallbackIndicatorBase
import com.cymeria.app.R
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState

/** The phone has no Bluetooth link to the power supply (IndicatorManager: BLE DISCONNECTED). */
class NoConnectionDeviceIndicator : FallbackIndicatorBase() {

    /**
     * The state this indicator answers for; every resource below is what is shown while that state
     * holds.
     */
    override fun getState() = ConnectivityState.BLE_DISCONNECTED

    @StringRes
    override fun getMessageResourceId() = R.string.pws_disconnected_text

    @StringRes
    override fun getTitleResourceId() = R.string.pws_disconnected_header

    @DrawableRes
    override fun getPopupImageResourceId() = R.drawable.ic_error_popup

    @DrawableRes
    override fun getIconResourceId() = R.drawable.ic_emoji_error

    override fun showsRetryButton() = true
}
