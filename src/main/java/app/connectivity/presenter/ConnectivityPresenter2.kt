/*
 * Binds a ConnectivityPopup to the error screen and handles that screen's button clicks.
 * attachView must run first. It stores the callbacks and the indicator, then pushes the image or
 * animation, the texts and the button states into the view, and tracks an analytics screen. The
 * click handlers read the stored indicator to choose between navigation, troubleshooting and robot
 * power commands.
 */
package app.connectivity.presenter

import app.connectivity.indicator.ConnectivityPopup
import app.connectivity.indicator.state.AppNoCloudPopup
import app.connectivity.indicator.state.RobotNoCloudPopup
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsScreenViewType
import com.cymeria.app.data.source.robot.RobotRepository

class ConnectivityPresenter2 : ConnectivityPresenter {

    private var callbacks: ConnectivityPopupCallbacks? = null
    private var indicator: ConnectivityPopup? = null

    override fun attachView(view: ConnectivityPopupCallbacks, indicator: ConnectivityPopup?) {
        this.callbacks = view
        this.indicator = indicator

        indicator?.let { temp ->
            val callbackReference = view as ErrorConnectivityFragment
            val animationFileName = temp.animation
            val iconResId = temp.iconResourceId

            // An icon wins over an animation. ProgrammingIndicator returns icon -1 and
            // update_software.json, so its animation plays, while NotConnectedIndicator's
            // ic_emoji_error is set as an image.
            if (iconResId > 0) {
                callbackReference.setErrorImage(iconResId)
            } else if (animationFileName.isNullOrEmpty().not()) {
                callbackReference.playErrorAnimation(animationFileName)
            }

            val title = temp.title
            if (title.isNullOrEmpty().not()) callbackReference.setErrorTitle(title)

            val errorText = temp.messageText
            if (errorText.isNullOrEmpty().not()) callbackReference.setErrorText(errorText)

            callbackReference.setContactSupportVisible(temp.showsRetryButton())

            callbackReference.setTryAgainVisible(temp.isRetryable)
            callbackReference.showActionItem(temp.isInternetMissing, temp.isReconnecting)
            callbackReference.setTryAgainClickable(temp.isInteractive)
            val tryAgainText = temp.actionText
            if (tryAgainText.isNullOrEmpty().not()) callbackReference.setTryAgainText(tryAgainText)
            callbackReference.setStopButtonVisible(temp.isDismissible)

            val contactSupportText = temp.secondaryText
            callbackReference.setContactSupportText(contactSupportText)

            callbackReference.setTryAgainIcon(temp.needsOnlineSupport())
            callbackReference.setDelayHelper(RobotRepository.getInstance().robot.information.isSmartVision)
            // A null section skips analytics; otherwise the section is wrapped in a WelcomeScreen
            // view type.
            temp.getAction().let {
                if (it != null)
                    AnalyticsManager.instance.trackScreen(
                        AnalyticsScreenViewType.WelcomeScreen(
                            it
                        )
                    )
            }

        }
    }

    override fun onContactSupportClicked() {
        // Any result other than an explicit true, including a null indicator, opens
        // troubleshooting with the indicator's data.
        if (indicator?.showsDeviceStatus() == true) {
            callbacks?.notifyPopupAction()
        } else {
            callbacks?.openTroubleShooting(indicator?.getTroubleShootingData()!!)
        }
    }

    /**
     * The indicator is kept, so after detach the robot commands in onStopClicked and
     * onTryAgainClicked still run, while the callback-based actions do nothing.
     */
    override fun onDetach() {
        callbacks = null
    }

    override fun onStopClicked() {
        RobotRepository.getInstance().commandTurnOffRobot()
    }

    override fun onActionItemClicked() {
        callbacks?.navigateToHome()
    }

    override fun onTryAgainClicked() {

        // App-side cloud loss returns home and robot-side cloud loss does nothing. Every other
        // case, including a null indicator, power-cycles the robot by turning it off and then on.
        when (indicator) {
            is AppNoCloudPopup -> callbacks?.navigateToHome()

            is RobotNoCloudPopup -> return
            else -> {
                RobotRepository.getInstance().commandTurnOffRobot()
                RobotRepository.getInstance().commandTurnOnRobot()
            }
        }
    }
}
