/*
 * Sends Wi-Fi credentials to the robot and listens for Wi-Fi connection events from the moment the
 * presenter is built. The init subscription sits in the Rx bag. onDetach disposes each separately
 * held subscription that is set and then clears the bag, so nothing keeps listening after detach.
 * connectBle switches the connection type to one-time BLE and refreshes the user, handing results
 * to consumers that take this presenter.
 */
package app.setup.wifi.connect

import app.analytics.screen.AnalyticsManager
import app.base.RxBagHolder
import app.bootstrap.events.SelectableItem
import app.util.observeOnMainThread
import app.user.profile.UserRepository
import com.cymeria.app.data.model.connectionstate.ConnectionStateType
import com.cymeria.app.data.remote.robotnetwork.wifi.RxHotObserverEvent
import com.cymeria.app.data.source.robot.RobotRepository
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class WifiConnectPresenter(@JvmField var view: WifiConnectView) : RxBagHolder(), WifiConnectContract
{
	@JvmField var isFirstConnection = false
	@JvmField var connectionActive = false
	@JvmField var wifiWriteSent = false
	@JvmField var wifiEventDisposable: Disposable? = null
	@JvmField var robotEventDisposable: Disposable? = null
	var bleConnectDisposable: Disposable? = null
	@JvmField val robotRepository: RobotRepository
	// Starts empty; as a HashSet it holds each item at most once.
	@JvmField val robotEvents: HashSet<SelectableItem>

	init
	{
		this.robotRepository = RobotRepository.getInstance()
		robotEvents = HashSet()
		addDisposable(observeRobotConnection())
	}

	override fun onAttach()
	{

	}

	override fun onDetach()
	{
		// These three are held outside the bag, so each must be disposed here, and only when it
		// was assigned.
		if (wifiEventDisposable != null) wifiEventDisposable!!.dispose()
		if (robotEventDisposable != null) robotEventDisposable!!.dispose()
		if (bleConnectDisposable != null) bleConnectDisposable!!.dispose()
		clearRxBag()
	}

	override fun writeWifiCredentials(ssid: String, password: String, firstConnection: Boolean, type: Byte)
	{
		this.isFirstConnection = firstConnection
		AnalyticsManager.instance.startTimer()
		this.robotRepository.writeWifiParameters(ssid, password, type)
	}

	override fun connectBle()
	{
		this.robotRepository.connectionState.changeConnectionType(ConnectionStateType.ONE_TIME_BLE)
		this.bleConnectDisposable = UserRepository.instance.updateUser2().subscribe(UserDetailsConsumer(this), ErrorDialogConsumer(this))
	}

	private fun observeRobotConnection(): Disposable
	{

		// The timeout comes before the filter, so events that are filtered out still reset the
		// 15-second timer. When that timer runs out, retry resubscribes if
		// RobotEventTimeoutPredicate allows it; otherwise the error goes to
		// ConnectionErrorConsumer. Disposing runs ClearEventsAction.
		return RxHotObserverEvent.wifiConnectionEventSubject
				.timeout(15, TimeUnit.SECONDS)
				.filter(RobotEventFilter(this))
				.retry(RobotEventTimeoutPredicate(this))
				.observeOnMainThread().doOnDispose(ClearEventsAction(this))
				.subscribe(RobotEventConsumer(this), ConnectionErrorConsumer(this))
	}

}
