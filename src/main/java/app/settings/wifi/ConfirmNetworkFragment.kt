/*
 * Shows a Wi-Fi setup step with an animation and sends the user on to either nearby or manual
 * Wi-Fi setup. onViewCreated must run before any click: it creates the ListenerHolder, points it
 * back at this fragment and wires both buttons. The continue click reads the cached robot's nearby
 * feature flag to pick the route. The info click logs an analytics event and shows a question and
 * answer. Both routes pass isFirstConnection = true.
 */
package app.settings.wifi

import android.os.Bundle
import android.view.View
import app.analytics.screen.Action as Action2
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.Screen
import app.bootstrap.RobotStatusBus
import app.setup.SetupFragment
import app.setup.nearbywifi.NearbyWifiFragment
import app.setup.wifi.WifiInfoFragment
import com.airbnb.lottie.LottieAnimationView
import com.cymeria.app.R
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.module.setup.SetupActivity
import com.cymeria.app.widget.CustomButton
import io.reactivex.disposables.CompositeDisposable

class ConfirmNetworkFragment : SetupFragment(), View.OnClickListener, ConfirmNetworkListener {

	/**
	 * Filled in onViewCreated; while it is null, the continue click does nothing.
	 */
	var listenerHolder: ListenerHolder? = null
	var disposables = CompositeDisposable()


	override fun getFragmentLayoutId(): Int {
		return R.layout.fragment_confirm_network
	}

	override fun openNearbySetup() {
		val bundle = Bundle()
		bundle.putBoolean("isFirstConnection", true)
		host.startFragmentWithArgs(NearbyWifiFragment::class.java, false, true, bundle)
	}

	override fun openManualSetup() {
		val bundle = Bundle()
		bundle.putBoolean("isFirstConnection", true)
		host.startFragmentWithArgs(WifiInfoFragment::class.java, false, true, bundle)
	}

	override fun onClick(v: View) {
		// Both buttons share this one listener, so the view id picks the branch, and any other id
		// is ignored.
		if (v.id == R.id.fragment_wifi_robot_details_continue_btn) {
			val holder = listenerHolder
			if (holder != null) {
				// read feature flag from loaded robot
				val nearByRobotFeatureOn: Boolean = RobotRepository.getInstance().robotCache.information.nearByRobotFeatureOn

				// Example: flag true opens NearbyWifiFragment, and flag false opens
				// WifiInfoFragment.
				if (nearByRobotFeatureOn) {
					holder.listener?.openNearbySetup()
				} else {
					holder.listener?.openManualSetup()
				}
			}
		} else if (v.id == R.id.info) {
			AnalyticsManager.instance.trackEventWithMetaSet(Screen.WhyWifi(), action = Action2.Click(), metaDataSet = AnalyticsMetaDataSet.RobotMetaDataSet())
			sendAnswer(R.string.benefit_of_wifi_q, R.string.benefit_of_wifi_a)
		}
	}

	override fun onDestroy() {
		disposables.clear()
		super.onDestroy()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		host.updateProgress(3, R.string.setup_title_step2)
		host.setBottomBarVisible(true)
		(activity as SetupActivity).hasPendingState = false

		RobotStatusBus.statusSubject.onNext(false)

		// The layout must hold a LottieAnimationView with this id, or the cast throws.
		val animationView = getView()?.findViewById<View>(R.id.phone_image) as LottieAnimationView
		animationView.setAnimation("wifi_setupanimation.json")
		animationView.playAnimation()

		// onClick reaches openNearbySetup/openManualSetup on this fragment only through this
		// holder.
		val holder = ListenerHolder()
		listenerHolder = holder
		holder.listener = this

		(getView()?.findViewById<View>(R.id.fragment_wifi_robot_details_continue_btn) as CustomButton).setOnClickListener(this)
		(getView()?.findViewById<View>(R.id.info) as CustomButton).setOnClickListener(this)
	}
}
