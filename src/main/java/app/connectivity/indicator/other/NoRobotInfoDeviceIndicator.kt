/*
 * Supplies the fallback indicator for the BLE_ERROR_NO_INTERNET_TECH state, pairing it with the
 * no-internet title and text, the error popup image and the error emoji icon, and asking for a
 * retry button.
 */
package app.connectivity.indicator.other

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.connectivity.indicator.fallback.FallbackIndicatorBase
import com.cymeria.app.R
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState

/** Over Bluetooth without internet on the phone, in its technical variant (IndicatorManager.provideTechSpecail). */
class NoRobotInfoDeviceIndicator : FallbackIndicatorBase() {

    /**
     * Keyed by the technical no-internet state, while the title and text are the general
     * no-internet strings.
     */
    override fun getState() = ConnectivityState.BLE_ERROR_NO_INTERNET_TECH

    @StringRes
    override fun getMessageResourceId() = R.string.no_internet_connection_text

    @StringRes
    override fun getTitleResourceId() = R.string.no_internet_connection_title

    @DrawableRes
    override fun getPopupImageResourceId() = R.drawable.ic_error_popup

    @DrawableRes
    override fun getIconResourceId() = R.drawable.ic_emoji_error

    override fun showsRetryButton() = true
}
