package app.setup.wifi.connect

import app.analytics.screen.AnalyticsManager
import app.base.RxBagHolder
import app.bootstrap.events.RobotEvent
import app.util.logError
import app.util.logInfo
import app.util.observeOnMainThread
import app.user.profile.UserRepository
import com.cymeria.app.data.model.connectionstate.ConnectionStateType
import com.cymeria.app.data.remote.robotnetwork.wifi.RxHotObserverEvent
import com.cymeria.app.data.source.robot.RobotRepository
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class WifiConnectPresenter(var view: WifiConnectView) : RxBagHolder(), WifiConnectContract
{
	var isFirstConnection = false
	var connectionActive = false
	var wifiWriteSent = false
	var wifiEventDisposable: Disposable? = null
	var robotEventDisposable: Disposable? = null
	var bleConnectDisposable: Disposable? = null
	val robotRepository: RobotRepository
	val robotEvents: HashSet<RobotEvent>

	init
	{
		this.robotRepository = RobotRepository.getInstance()
		robotEvents = HashSet()
		// Subscribes at construction, before onAttach, so robot events arriving early are still
		// collected.
		addDisposable(observeRobotConnection())
	}

	override fun onAttach()
	{

	}

	override fun onDetach()
	{
		// The constructor's subscription lives in the bag, and nothing re-creates it after detach.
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
		// A repeated call overwrites the handle, so onDetach disposes only the latest
		// subscription.
		this.bleConnectDisposable = UserRepository.updateUser2().subscribe(UserDetailsConsumer(this), ErrorDialogConsumer(this))
	}

	private fun observeRobotConnection(): Disposable
	{

		return RxHotObserverEvent.wifiConnectionEventSubject
				.timeout(15, TimeUnit.SECONDS)
				.filter { robotEvent ->
					logInfo("filter robot event action: " + robotEvent.action)
					robotEvents.add(robotEvent)
					// Every event is kept in the set, so once a WRITE_WIFI_PARAMETERS event has
					// been seen, that event and every later one pass.
					robotEvents.firstOrNull { it.action == RobotEvent.Event.WRITE_WIFI_PARAMETERS } != null
				}.retry { throwable ->
					// a timeout is only retried once the wifi parameters were written
					logInfo("retry")
					// The set survives resubscription, so after the write is seen each 15-second
					// silence retries indefinitely. Before it, a timeout ends the stream.
					if (robotEvents.firstOrNull { it.action == RobotEvent.Event.WRITE_WIFI_PARAMETERS } != null) return@retry true
					else throw TimeoutException()
				}.observeOnMainThread().doOnDispose { robotEvents.clear() }.subscribe(
						{ robotEvent ->
							logInfo("subscribe robot event action: " + robotEvent.action)
							logInfo("subscribe robot event is success: " + robotEvent.isSuccess)
						}
				) {
					// Cleared so a later subscription does not see a write recorded by this one.
					robotEvents.clear()
					if (it is TimeoutException)
					{
						logError("time out exception releaseConnection")
						robotRepository.releaseConnection()
					} else
					{
						logError("wifiConnectionEventSubject something when wrong")
					}
					it.printStackTrace()
				}
	}

}
