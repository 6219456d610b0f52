/*
 * Contract the robot-naming screen uses to reach its presenter: name entry, newsletter choice,
 * submission and finishing setup.
 */
package app.setup.welldone

interface WellDonePresenter {
    fun setRobotName(robotName: String?)
    fun setNewsletter(isNewsletter: Boolean)
    fun requestNewsletter(isChecked: Boolean)
    fun submitRobotName()
    fun finishSetup()
    fun attachView(view: WellDoneView?)
}
