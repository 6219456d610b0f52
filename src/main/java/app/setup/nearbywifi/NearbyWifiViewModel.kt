/*
 * Holds the state shared by the nearby-wifi screens: the network list, progress and error flags,
 * navigation and selection events, and the fields a user fills in for a chosen or hidden network.
 * startNetworkTimeout runs a single 15-second timer whose start and end are handled by
 * LoadingStartConsumer and TimerFinishAction. updateConnectEnabled recomputes connectEnabled from
 * the selected network, security type, name and password. prepareForSetup refreshes the user,
 * switches the connection state to Bluetooth, and posts the navigation event that matches whether
 * the robot already has a name.
 */
package app.setup.nearbywifi

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.livedata.Resource
import com.cymeria.app.util.livedata.EventLiveData
import app.user.profile.UserRepository
import com.cymeria.app.data.model.CommunicationType
import com.cymeria.app.data.model.SecurityType
import com.cymeria.app.data.model.WifiNetworkModel
import com.cymeria.app.data.model.connectionstate.ConnectionStateType
import com.cymeria.app.data.source.robot.RobotRepository
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit

class NearbyWifiViewModel(
    @JvmField val robotRepository: RobotRepository,
    @JvmField val userRepository: UserRepository
) : BaseViewModel() {

    @JvmField val networkListLiveData = MutableLiveData<Resource<List<WifiNetworkModel>>>()

    /**
     * This is public so the fragment can dispose the old subscription before it subscribes again.
     */
    var networkListDisposable: Disposable? = null

    private var timeoutDisposable: Disposable? = null
    @JvmField var refreshRequested = false

    var selectedNetwork: WifiNetworkModel? = null

    @JvmField val progressVisible = MutableLiveData(false)

    val cantFindNetworksShown = MutableLiveData(false)

    val pairingNavigation: EventLiveData<Pair<Boolean?, Boolean>> =
        EventLiveData()
    val robotNamedNavigation: EventLiveData<Boolean> = EventLiveData()

    val openNetworkSelected = EventLiveData<WifiNetworkModel>()
    val secureNetworkSelected = EventLiveData<WifiNetworkModel>()

    val loadingVisible = MutableLiveData(false)

    val errorVisible = MutableLiveData(false)

    // true when the entered network details are complete:
    val connectEnabled = MutableLiveData(false)

    // entered password, and the entered name of a hidden network:
    var wifiPassword: String? = null
    var wifiName: String? = null

    // connect request (name, password, security type):
    val connectRequest = EventLiveData<Triple<String?, String?, SecurityType?>>()

    // list of possible security types:
    val securityTypes = SecurityType.displayValues()

    var selectedSecurityType: SecurityType? = null

    fun startNetworkTimeout() {
        // Disposing the previous timer keeps at most one timeout alive at a time.
        timeoutDisposable?.dispose()

        // LoadingStartConsumer runs at subscription, when the timer starts. Completable.timer
        // fires on RxJava's computation scheduler, so TimerFinishAction runs off the main thread.
        timeoutDisposable =
            Completable.timer(
                15,
                TimeUnit.SECONDS
            )
                .doOnSubscribe(
                    LoadingStartConsumer(
                        this
                    )
                )
                .subscribe(TimerFinishAction(this))
        timeoutDisposable!!.addDisposable()
    }

    fun updateConnectEnabled(
    ) {
        // A null selectedNetwork makes notHidden false, so it is treated like a hidden network.
        val notHidden = selectedNetwork?.isHiddenNetwork() == false
        if (notHidden) {
            // A visible network only needs a password. The name comes from the list.
            connectEnabled.postValue(!wifiPassword.isNullOrEmpty())
        } else if (selectedSecurityType === SecurityType.OPEN) {
            connectEnabled.postValue(!wifiName.isNullOrEmpty())
        } else {
            // A hidden secured network needs both values. For example, name "x" with a null
            // password posts false.
            connectEnabled.postValue(
                !wifiName.isNullOrEmpty() && !wifiPassword.isNullOrEmpty()
            )
        }
    }

    fun prepareForSetup() {
        // Errors from updateUser are discarded. The subscription does not block, so the name check
        // below does not wait for it.
        userRepository.updateUser()
            .subscribe({}) { throwable: Throwable? -> }.addDisposable()

        robotRepository.connectionState.changeConnectionType(ConnectionStateType.SECOND_TIME)
        robotRepository.connectionState.changeCommunicationType(CommunicationType.BLUETOOTH)

        // navigate:
        if (TextUtils.isEmpty(userRepository.user.robotName)) {
            pairingNavigation.postValue(
                Pair(
                    true,
                    userRepository.user.isRegistered
                )
            )
        } else { // robot was named:
            robotNamedNavigation.postValue(true)
        }
    }

}
