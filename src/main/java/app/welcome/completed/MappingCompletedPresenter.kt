/*
 * Presents the mapping-completed screen. It picks the finish button's mode from the robot's pws
 * state, passes pool-map load results to the view, and on stop clears the preference that shows
 * the mapping process. attachView must come first: it stores the view, registers on the default
 * EventBus, sets the button and starts loading the pool map with itself as listener. onDetach
 * undoes these steps, so the same presenter stops getting events and load results.
 */
package app.welcome.completed

import app.bootstrap.prefs.AppPreferences
import app.bootstrap.events.SelectableItem
import com.cymeria.app.data.model.pool.PoolMapData
import com.cymeria.app.data.model.pool.PoolMapManager
import com.cymeria.app.data.source.robot.RobotRepository
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MappingCompletedPresenter : MappingPresenter, PoolMapManager.PoolMapLoaderListener {
    private var view: MappingView? = null

    override fun stopMapping() {
        AppPreferences.getInstance().setShouldShowMappingProcess(false)
    }

    override fun attachView(view: MappingView) {
        this.view = view
        EventBus.getDefault().register(this)
        updateFinishButton()
        PoolMapManager.getInstance().loadPoolMapFile(this)
    }

    fun updateFinishButton() {
        // A state value of 1 selects watch-live; any other value, such as 0 or 2, selects done.
        if (RobotRepository.getInstance().robot.information.pwsState.state.toInt() == 1) {
            view?.showWatchLive()
        } else {
            view?.showDone()
        }
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        view = null
        PoolMapManager.getInstance().stopLoadingPoolMapFile()
    }

    override fun onPoolMapLoaderFailed() {
        view?.showMapFile(null)
    }

    override fun onPoolMapLoaderSucceeded(poolMapData: PoolMapData?) {
        view?.showMapFile(poolMapData!!.poolMapFilePath)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRobotEvent(robotEvent: SelectableItem) {
        // only this event id changes the finish button
        if (robotEvent.id == 38) {
            // The view is null once onDetach has run, so nothing is redrawn then.
            if (view == null) return
            updateFinishButton()
        }
    }
}
