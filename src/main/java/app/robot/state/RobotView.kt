/*
 * Callbacks the robot state presenter uses to render content, errors and actions.
 */
package app.robot.state

import androidx.annotation.StringRes

interface RobotView {

    fun showDefaultAction()
    fun showLink(@StringRes linkRes: Int)
    fun showSupportAction()

    fun showContent(content: RobotContent?, errorMessage: ErrorMessage?)
}
