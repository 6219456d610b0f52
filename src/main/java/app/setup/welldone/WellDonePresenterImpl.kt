/*
 * Holds the robot name entered on the well-done screen, saves it through the user repository, and
 * finishes setup. submitRobotName puts the view into loading, writes the name onto the
 * repository's robot and subscribes to updateUser2. Success goes to UpsertResponseConsumer and
 * failure to WellDoneErrorConsumer. finishSetup marks the user as connected to the app, stores the
 * user and caches the robot, then tells the view. attachView has to run first, since
 * submitRobotName and finishSetup reach the screen through view.
 */
package app.setup.welldone

import com.cymeria.app.data.source.robot.RobotRepository
import app.user.profile.UserRepository
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.Screen
import app.analytics.screen.Action as Action2
import app.setup.welldone.WellDoneFragment
import io.reactivex.disposables.Disposable

class WellDonePresenterImpl(
        private val robotRepository: RobotRepository = RobotRepository.getInstance(),
        private val userRepository: UserRepository = UserRepository.getInstance()) : WellDonePresenter {

    /**
     * Latest updateUser2 subscription; each submit replaces it.
     */
    private var disposable: Disposable? = null
    @JvmField var view: WellDoneView? = null
    /**
     * Null until setRobotName is called.
     */
    private var robotName: String? = null

    override fun setRobotName(robotName: String?) {
        this.robotName = robotName
    }

    override fun setNewsletter(isNewsletter: Boolean) {
        val user = this.userRepository.user
        // Only sets the flag on the user returned by the repository; nothing is sent here.
        user.isNewsletter = isNewsletter
    }

    override fun requestNewsletter(isChecked: Boolean) {
        // Only records a newsletter check event on the well-done screen with the full robot
        // metadata.
        AnalyticsManager.instance.trackEventWithMetaSet(
                Screen.WellDone(),
                "newsletter", Action2.Check(),
                AnalyticsMetaDataSet.FullRobotMetaDataSet())
    }

    override fun submitRobotName() {
        // Without an attached view the call does nothing.
        val view = this.view ?: return
        view.setLoading(true)

        val robot = robotRepository.robot ?: return
        val user = userRepository.user?: return

        // An empty or missing name makes the view show its default name.
        if (this.robotName.isNullOrEmpty()) {
            view.showDefaultRobotName()
        }
        robot.robotName = this.robotName
        // Success goes to UpsertResponseConsumer and failure to WellDoneErrorConsumer. The
        // subscription is kept in disposable.
        disposable = userRepository.updateUser2().subscribe(
            UpsertResponseConsumer(this),
            WellDoneErrorConsumer(this)
        )
    }

    override fun finishSetup() {
        val user = this.userRepository.user
        user.isConnectedToApp = true
        this.userRepository.setUser(user)
        this.robotRepository.saveRobotToCache()
        // view!! requires attachView to have been called with a non-null view.
        this.view!!.onSetupFinished()
    }

    override fun attachView(view: WellDoneView?) {
        this.view = view

        // Without a robot in the repository the view keeps its layout defaults and no cast is
        // made.
        robotRepository.robot?.let {
            val serial = it.serialNumber
            (view as WellDoneFragment).setRobotSerial(serial)
            view.setRobotDescription(it.description)
            view.loadRobotImage(it.getMedia().mediumImageUrl)
        }
    }
}
