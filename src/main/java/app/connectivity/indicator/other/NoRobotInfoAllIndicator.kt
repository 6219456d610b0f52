package app.connectivity.indicator.other

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.connectivity.indicator.fallback.FallbackIndicatorBase
import com.cymeria.app.R
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState

/** The cloud link is down while a user action is pending, so nothing is known of the robot (IndicatorManager: INIT). */
class NoRobotInfoAllIndicator : FallbackIndicatorBase() {

    override fun getState() = ConnectivityState.INIT

    @StringRes
    override fun getMessageResourceId() = R.string.not_connected_indicator_text

    @StringRes
    override fun getTitleResourceId() = R.string.not_connected_indicator_title

    @DrawableRes
    override fun getPopupImageResourceId() = R.drawable.ic_error_popup

    @DrawableRes
    override fun getIconResourceId() = R.drawable.ic_emoji_error

    override fun showsRetryButton() = true
}
