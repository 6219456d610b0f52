/*
 * Runs the robot connection screen. When a view attaches, the presenter registers on the EventBus
 * and, if the view agrees, switches the robot to a one-time BLE connection and starts connecting.
 * From then on, MessageEvent and SelectableItem posts drive the view: BLE up, Wi-Fi status, SSID
 * checks, and whether the connection succeeded or failed. Every Rx subscription goes into
 * compositeDisposable, which onDetach disposes after unregistering and before dropping the view. A
 * disposed CompositeDisposable disposes anything added to it later, so the presenter is not reused
 * after onDetach.
 */
package app.robot.connect

import app.bootstrap.FeatureProvider
import app.bootstrap.events.MessageEvent
import app.bootstrap.events.SelectableItem
import app.user.profile.UserRepository
import app.scan.PermissionState
import com.cymeria.app.data.model.connectionstate.ConnectionStateType
import com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile.ReadWifiConnectionStatus
import com.cymeria.app.data.remote.server.request.SwitchMUSerialRequest
import com.cymeria.app.data.source.robot.RobotRepository
import app.setup.scanqr.PermissionSnackbarPrompt
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * isSetupFlow is passed unchanged to every showNetworkMismatch call.
 */
class WifiConnectionPresenter(
    @JvmField val robotRepository: RobotRepository, @JvmField val userRepository: UserRepository,
    @JvmField val isSetupFlow: Boolean
) : WifiConnectionContract {

    /**
     * Set by attachView and cleared by onDetach. Most callers copy it or use ?. so that a missing
     * view skips the UI call.
     */
    @JvmField var attachedView: ConnectView? = null
    @JvmField var compositeDisposable = CompositeDisposable()

    /**
     * Starts only the feature fetch. It neither attaches a view nor registers for events.
     */
    fun start() {
        observeConnectionState()
    }

    //region WifiConnectionContract methods

    fun switchToBleConnection() {
        // A missing view and a view that answers false both skip the switch.
        if (attachedView != null && attachedView?.shouldSwitchToBle() ?: false) {
            // The connection type is changed first, and only then does initializeConnection run.
            robotRepository.connectionState.changeConnectionType(ConnectionStateType.ONE_TIME_BLE)
                .also {
                    robotRepository.initializeConnection()
                }
        }
    }

    override fun onPermissionResult(
        requestCode: Int,
        permissionStatus: PermissionState
    ) {
        // Any other request code skips the status check and goes straight to the BLE switch.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            when (permissionStatus) {
                PermissionState.GRANTED -> {
                    // After the permission is granted, the connection continues
                    switchToBleConnection()
                }
                // The !! means this branch expects a view to be attached.
                PermissionState.DENIED -> attachedView!!.showPermissionPrompt(PermissionSnackbarPrompt.LocationPermissionPrompt())
                PermissionState.NEVER_ASK_AGAIN -> attachedView!!.showPermissionPrompt(PermissionSnackbarPrompt.SettingsPrompt())
                else -> {}
            }
        } else switchToBleConnection()
    }

    /**
     * Picks one view message from three paths: cloud communication, a first-time local user, or
     * any other local case.
     */
    fun checkWifiConnection() {
        val currentView = attachedView
        val isCloud = robotRepository.isCloudCommunication
        if (isCloud) {
            val wifiNameSSID = robotRepository.robot.information.wifiNetName
            // An empty SSID means the robot reports no Wi-Fi network, so there is nothing to
            // compare.
            if (wifiNameSSID.isEmpty()) {
                currentView?.showWifiNotConnected()
                return
            }
            val connected = currentView?.isSameNetwork(wifiNameSSID)!!
            if (!connected) {
                currentView?.showNetworkMismatch(isSetupFlow, true)
            }
            else if (currentView?.isSameNetwork(wifiNameSSID)!!) {
                // Reached only when the robot's SSID matches the phone's network. The user update
                // is then handed to consumers that hold this presenter.
                compositeDisposable.add(
                    userRepository.updateUser2()
                        .subscribe(UserNameCheckConsumer(this), ConnectionErrorConsumer(this))
                )
            }
        } else if (userRepository.isFirstTime && !robotRepository.isCloudCommunication) {
            currentView?.showNotConnected()
        } else {
            val wifiNameSSID = robotRepository.robot.information.wifiNetName
            // A null SSID and an empty one are both treated as not connected.
            if (wifiNameSSID == null || wifiNameSSID.isEmpty()) {
                currentView?.showWifiNotConnected()
            } else {
                val connected = currentView?.isSameNetwork(wifiNameSSID) ?: false
                if (!connected) {
                    currentView?.showNetworkMismatch(isSetupFlow, true)
                } else {
                    currentView?.showWifiNotConnected()
                }
            }
        }
    }

    /** Try again from the connection error dialog. */
    override fun onTryAgain() {
        switchToBleConnection()
    }

    /** Back from the Bluetooth enable request: the checks run again. */
    override fun onActivityResultReceived() {
        switchToBleConnection()
    }

    /** The next screen follows the feature list that observeConnectionState loads. */
    override fun onConnectedAnimationFinished() {
    }

    //endregion WifiConnectionContract methods

    /**
     * Fetches the features and handles the result or the error.
     */
    fun observeConnectionState() {
        // Each call adds a new subscription. Both start and robot event 100 call this, so features
        // can be fetched more than once.
        compositeDisposable.add(
            FeatureProvider.fetchFeatures()
                .subscribe(
                    FeaturesLoadedConsumer(this),
                    ConnectionErrorConsumer(this))
        )
    }

    fun attachView(view: ConnectView) {
        this.attachedView = view
        // Registering is what lets onBleEvent and onRobotEvent receive posts. EventBus throws if
        // this is registered twice, so every attachView needs an onDetach before the next one.
        EventBus.getDefault().register(this)
        switchToBleConnection()
    }

    /**
     * MAIN mode delivers the event on the Android main thread, so the view is called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleEvent(bleServiceEvent: MessageEvent) {
        if (bleServiceEvent.type == 81.toByte()) {
            attachedView?.onBleConnected()
        }
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        // Cancels any pending feature fetch, user update, delayed network check or MU serial
        // report.
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
        attachedView = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRobotEvent(robotEvent: SelectableItem) {
        val currentView = attachedView
        when (robotEvent.id) {
            // The !! requires the robot's Wi-Fi status to be set. A connected status reads the
            // SSID; any other status acknowledges the Wi-Fi list and shows success.
            51 -> when (RobotRepository.getInstance().robot.wifiConnectionStatus!!) {
                ReadWifiConnectionStatus.WifiConnectionStatus.connected -> RobotRepository.getInstance().readSSID()
                else -> {
                    RobotRepository.getInstance().readWifiListAck()
                    currentView?.showConnectionSucceed()
                }
            }
            58 -> {
                // This SSID is also captured for the delayed NetworkCheckAction.
                val wifiSsid = robotRepository.robot.information.wifiNetName
                val isConnected = currentView?.isSameNetwork(wifiSsid)

                // Only an explicit false shows success. True, or null when no view is attached,
                // takes the else path. There ConnectionChangeAction runs as soon as the
                // Completable is subscribed, because delay postpones only completion.
                // NetworkCheckAction then runs about 2 seconds later on the main thread.
                if (isConnected == false) {
                    currentView?.showConnectionSucceed()
                } else {
                    // Switches to the cloud connection after a delay, then checks the network on the main thread
                    compositeDisposable.add(
                        Completable.fromAction(
                            ConnectionChangeAction(this)
                        )
                            .delay(CONNECTION_TIMEOUT_SEC, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(NetworkCheckAction(this, wifiSsid))
                    )
                }
            }
            // A selected item means the robot connected. If it is not selected, only the two
            // labels below show a failure, and any other label is ignored.
            100 -> {
                if (robotEvent.selected) {
                    currentView?.showRobotConnected()
                    // An MU change that was never reported is sent as the unreported name plus the
                    // current motor unit serial, and the response is mapped through
                    // SwitchMuSerialCallback.
                    if (RobotRepository.getInstance().robot.isMuHasBeenChangedWithOutReporting) {
                        compositeDisposable.add(
                            RobotRepository.getInstance().switchMuSerial(
                                SwitchMUSerialRequest(
                                    RobotRepository.getInstance().robot.unReportedMuName,
                                    RobotRepository.getInstance().robot.motorUnitSerial
                                )
                            )
                                .flatMapCompletable(SwitchMuSerialCallback(this))
                                .subscribe(SwitchMuSerialCompleteAction, SwitchMuSerialErrorConsumer(this))
                        )
                    }
                    // Caching and the feature fetch run straight away and do not wait for the MU
                    // report to finish.
                    robotRepository.saveRobotToCache()
                    observeConnectionState()
                } else if (robotEvent.label == "CONNECTING_FAILED" || robotEvent.label == "NOT_RESPONDING") {
                    currentView?.showConnectionFailed()
                }
            }
        }
    }

    companion object {
        /**
         * Compared with requestCode in onPermissionResult. CONNECTION_TIMEOUT_SEC is the delay in
         * seconds before the network check.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 10
        private const val CONNECTION_TIMEOUT_SEC = 2L
    }
}
