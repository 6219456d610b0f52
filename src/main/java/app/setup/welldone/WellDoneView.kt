/*
 * Callbacks the presenter uses to drive the robot-naming screen.
 */
package app.setup.welldone

interface WellDoneView {
    fun showDefaultRobotName()
    fun setLoading(isLoading: Boolean)
    fun showErrorDialog()
    fun onSetupFinished()
}
