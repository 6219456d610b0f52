/*
 * Drives the Wi-Fi setup screen through a nullable WifiView, so every update is skipped while no
 * view is attached. handleLoginState records the BLE and failure flags, and onPasswordValidated
 * later reads them to pick the next step. Saving to UserRepository goes through Rx subscriptions
 * held in one CompositeDisposable, which onDetach clears before dropping the view.
 */
package app.setup.wifi

import android.text.TextUtils
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.Action.Confirm
import app.analytics.screen.AnalyticsMetaDataSet.RobotMetaDataSet
import app.analytics.screen.Screen
import app.bootstrap.LoginRepository
import app.user.profile.UserRepository
import com.cymeria.app.data.model.CommunicationType
import com.cymeria.app.data.model.connectionstate.ConnectionStateType
import com.cymeria.app.data.source.robot.RobotRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

/**
 * Wifi setup presenter
 */
open class WifiSetupPresenter : WifiPresenter {

    @JvmField var view: WifiView? = null
    /**
     * Set only by handleLoginState and read by onPasswordValidated, so that method acts on the
     * last login state reported.
     */
    var connectedThroughBle: Boolean = false

    val robotRepository: RobotRepository = RobotRepository.getInstance()
    var troubleshootVisible: Boolean = false

    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Holds the latest laterButtonVisibility subscription so the next handleLoginState can remove
     * it, and remove also disposes it.
     */
    private var laterButtonDisposable: Disposable? = null

    override fun start() {
        AnalyticsManager.instance.track(
            screen = Screen.SkipWifi(),
            action = Confirm(),
            metadataSet = RobotMetaDataSet()
        )
    }

    override fun onPasswordValidated(
        passwordVisible: Boolean,
        connectedThroughBle: Boolean,
        password: String?
    ) {
        if (!connectedThroughBle) {

            // The length check runs only off BLE, and there password must be non-null. For
            // example, a 33-character password flags too long and stops here, while 32 clears the
            // flag and goes on.
            if (password!!.length > 32) {
                view?.setPasswordTooLong(true)
                return
            } else {
                view?.setPasswordTooLong(false)
            }
        }

        // The order sets priority: a failed connection wins over the stored BLE flag, which wins
        // over password visibility. With both flags false and the password visible, the user is
        // saved with BLE false.
        if (troubleshootVisible) {
            view?.setAllowNextEnabled(true)
        } else if (this.connectedThroughBle) {
            view?.setAllowNextEnabled(false)
        } else if (passwordVisible) {
            upsertUser(false)
        } else {
            view?.showPasswordField()
        }
    }

    override fun saveWifiLater(isConnectedThroughBle: Boolean) {
        val disposable = UserRepository.instance.upsertWifiLater()
            .subscribe(
                ResponseConsumer(this, isConnectedThroughBle),
                ErrorRetryConsumer(this, isConnectedThroughBle)
            )

        disposable.addTo(compositeDisposable)
    }

    override fun handleLoginState(
        communicationIsBluetooth: Boolean,
        canContinue: Boolean,
        connectionInProgress: Boolean,
        connectionSucceeded: Boolean,
        connectionFailed: Boolean
    ) {
        // A failed connection shows troubleshooting even off BLE, because the later
        // showTroubleshoot undoes the hide above.
        connectedThroughBle = communicationIsBluetooth
        troubleshootVisible = connectionFailed

        if (communicationIsBluetooth) {
            view?.showTroubleshoot()
        } else {
            view?.hideTroubleshoot()
        }

        view?.setCanContinue(canContinue)

        if (connectionInProgress) {
            view?.showConnectedState()
        } else {
            view?.hideConnectedState()
        }

        view?.setShowButton(connectionInProgress)

        if (connectionFailed) {
            view?.showTroubleshoot()
        }

        // Each call replaces the previous subscription, which onDetach also clears.
        laterButtonDisposable?.let { compositeDisposable.remove(it) }
        val disposable = LoginRepository.laterButtonVisibility.subscribe(
            BooleanStateConsumer(this)
        )
        laterButtonDisposable = disposable
        disposable.addTo(compositeDisposable)
    }

    override fun attachView(view: WifiView, canContinue: Boolean, showButton: Boolean) {
        this.view = view
    }

    fun onSuccess(connectedThroughBle: Boolean) {
        view?.showConnecting()
        robotRepository.connectionState.changeConnectionType(ConnectionStateType.SECOND_TIME)

        if (connectedThroughBle) {
            robotRepository.connectionState.changeCommunicationType(CommunicationType.BLUETOOTH)

            // TextUtils.isEmpty treats a null robot name as empty, so a missing name also opens
            // the dialog.
            if (TextUtils.isEmpty(UserRepository.instance.user.robotName)) {
                view?.showRobotNameDialog()
            } else {
                view?.setNameFieldVisible(false)
            }
        } else {
            robotRepository.connectionState.changeCommunicationType(CommunicationType.CLOUD)
            view?.setNameFieldVisible(false)
        }
    }

    fun upsertUser(connectedThroughBle: Boolean) {
        view?.setLoading(true)

        val disposable = UserRepository.instance.updateUser()
            .subscribe(
                UserDetailsSavedConsumer(connectedThroughBle, this),
                ErrorFallbackConsumer(connectedThroughBle, this)
            )
        disposable.addTo(compositeDisposable)

        // On BLE, onSuccess runs right away instead of waiting for updateUser to answer.
        if (connectedThroughBle) {
            onSuccess(connectedThroughBle)
        }
    }

    override fun onDetach() {
        // clear, unlike dispose, leaves the container usable, so a presenter attached again can
        // add new subscriptions.
        compositeDisposable.clear()
        view = null
    }
}
