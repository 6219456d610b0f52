/*
 * The setup step where the user picks a wifi network from a list of nearby networks. onViewCreated
 * registers observer classes, each given this fragment, on the view model's LiveData and events.
 * It then subscribes robotRepository.wifiNetworksRelay on the main thread into WifiListConsumer
 * and LoadErrorConsumer, which write into the view model. Tapping a network posts it to the secure
 * or the open selection event. The buttons cover doing it later, refresh, and troubleshooting.
 * onResume restarts the 15-second network timeout whenever the relay reports TriState.FALSE.
 */
package app.setup.nearbywifi

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.screen.Action
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet.RobotMetaDataSet
import app.analytics.screen.AnalyticsScreenViewType
import app.analytics.screen.Screen
import app.analytics.screen.Section
import app.bootstrap.TranslationManager
import app.scan.TriState
import app.wifi.nearby.NearbyNetworksAdapter
import app.wifi.nearby.NearbyNetworksAdapter.NetworkClickListener
import com.cymeria.app.R
import com.cymeria.app.data.model.SecurityType
import com.cymeria.app.data.model.WifiNetworkModel
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import app.scan.LogUtils

/**
 * Setup step 2 - choose wifi network
 */
class NearbyWifiFragment : NearbyWifiBaseFragment(), View.OnClickListener,
    NetworkClickListener {

    lateinit var adapter: NearbyNetworksAdapter

    override fun getFragmentLayoutId(): Int = R.layout.fragment_nearby_wifi

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy, while the fragment still has its
        // context.
        dismissDialog()
        viewModel.apply {
            networkListLiveData.removeObservers(this@NearbyWifiFragment)
            progressVisible.removeObservers(this@NearbyWifiFragment)
            cantFindNetworksShown.removeObservers(this@NearbyWifiFragment)
            openNetworkSelected.removeObservers(this@NearbyWifiFragment)
            secureNetworkSelected.removeObservers(this@NearbyWifiFragment)
        }

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        viewModel.apply {
            // If the relay has no value yet, the comparison with TriState.FALSE is false and no
            // timer starts.
            if (robotRepository.wifiNetworksRelay.value?.first == TriState.FALSE) {
                LogUtils.logDebug(this, "call to loadNetworkList")
                startNetworkTimeout()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // track:
        AnalyticsManager.instance.trackScreen(
            AnalyticsScreenViewType.NetworkSensingScreen(
                Section.List2()
            )
        )

        // This calls the base version directly, adding the pairingNavigation and
        // robotNamedNavigation observers before the screen's own observers.
        super.observeViewModel()

        // Every observer is tied to the view lifecycle owner, so each one stops once the view is
        // destroyed.
        viewModel.networkListLiveData.observe(
            getViewLifecycleOwner(),
            NetworkListObserver(this)
        )
        viewModel.progressVisible.observe(
            getViewLifecycleOwner(),
            RefreshFinishObserver(this)
        )
        viewModel.cantFindNetworksShown.observe(
            getViewLifecycleOwner(),
            TroubleshootingClickObserver(this)
        )
        viewModel.openNetworkSelected.observe(
            getViewLifecycleOwner(),
            WifiSelectedObserver(this)
        )
        viewModel.secureNetworkSelected.observe(
            getViewLifecycleOwner(),
            LoadingIndicator(this)
        )

        // progress bar:
        host?.updateProgress(3, R.string.setup_title_step2)
        host?.setBottomBarVisible(true)

        // translations:
        TranslationManager.instance.run {
            requireView().findViewById<CustomTextView>(R.id.tv_wifi_title).text =
                translateRes(R.string.network_sensing_header_choose_network)
            requireView().findViewById<CustomTextView>(R.id.tv_refresh).text =
                translateRes(R.string.refresh)
            requireView().findViewById<CustomTextView>(R.id.tv_troubleshooting_nearby_wifi).text =
                translateRes(R.string.network_sensing_cant_find_networks)
            requireView().findViewById<CustomButton>(R.id.btn_later).text =
                translateRes(R.string.network_sensing_do_it_later)
        }

        // buttons
        requireView().findViewById<CustomButton>(R.id.btn_later)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_refresh)
            .setOnClickListener(this)
        requireView().findViewById<CustomTextView>(R.id.tv_troubleshooting_nearby_wifi)
            .setOnClickListener(this)

        // list:
        adapter = NearbyNetworksAdapter(
            this
        )
        requireView().findViewById<RecyclerView>(R.id.rv_wifi_list).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_wifi_list).adapter = adapter

        // load list data:
        viewModel.apply {
            // onViewCreated runs again whenever the view is recreated, so the previous relay
            // subscription is disposed first. Without this, two subscriptions would feed the same
            // list.
            networkListDisposable?.dispose()
            networkListDisposable =
                robotRepository.wifiNetworksRelay
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(WifiListConsumer(this),
                        LoadErrorConsumer(this))
            // The subscription is also registered with the view model's disposables so it ends
            // when the model is cleared.
            networkListDisposable!!.addDisposable()
        }
    }

    /**
     * A hidden network always takes the secure path, even if it is OPEN. For example, a hidden
     * OPEN network goes to secureNetworkSelected, and only a visible OPEN network goes to
     * openNetworkSelected.
     */
    override fun onNetworkClick(wifiNetworkModel: WifiNetworkModel) {
        LogUtils.logDebug(this, "choose wifi $wifiNetworkModel")
        viewModel.apply {
            if (wifiNetworkModel.isHiddenNetwork() ||
                wifiNetworkModel.securityType != SecurityType.OPEN
            ) {
                secureNetworkSelected.postValue(wifiNetworkModel)
            } else {
                openNetworkSelected.postValue(wifiNetworkModel)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Clicks are matched by comparing the clicked view's id with ids looked up from the
            // current view. view!! throws if this runs after the view is gone.
            view!!.findViewById<CustomButton>(R.id.btn_later).id -> {
                AnalyticsManager.instance.trackEventWithMetaSet(
                    Screen.DoItLater(),
                    action = Action.Click(), metaDataSet = RobotMetaDataSet()
                )
                showNotConnectingDialog()
            }
            view!!.findViewById<ConstraintLayout>(R.id.cl_refresh).id -> {
                AnalyticsManager.instance.trackEventWithMetaSet(
                    Screen.Refresh(),
                    action = Action.Click(), metaDataSet = RobotMetaDataSet()
                )
                viewModel.apply {
                    // startNetworkTimeout cancels any running timer and starts a new 15-second
                    // one, so repeated taps restart the wait rather than stacking timers.
                    refreshRequested = true
                    startNetworkTimeout()
                }
            }
            view!!.findViewById<CustomTextView>(R.id.tv_troubleshooting_nearby_wifi).id -> {
                val emptyState =
                    viewModel.robotRepository.wifiNetworksRelay.value?.first
                // The relay state FALSE tracks as CantFindNetworks. Any other state, including no
                // value yet, tracks as CantFindMyNetwork.
                val screen = if (emptyState == TriState.FALSE) {
                    Screen.CantFindNetworks()
                } else Screen.CantFindMyNetwork()

                AnalyticsManager.instance.trackEventWithMetaSet(
                    screen,
                    action = Action.Click(), metaDataSet = RobotMetaDataSet()
                )
                // The flag is posted before sendAnswer shows the question and answer strings.
                viewModel.cantFindNetworksShown.postValue(true)
                sendAnswer(
                    R.string.cant_find_my_network_q,
                    R.string.cant_find_my_network_a
                )
            }
        }
    }

    private companion object {
        init {
            NearbyWifiFragment::class.simpleName.toString()
        }
        const val DEFAULT_STATE = 0
    }
}
