/*
 * Sends state 0 to 0 with GREATER turn-on count to ErrorIndicatorFragment. With no override, its
 * single id comes from the base allStateIds formula.
 */
package app.home.welcome.states

import app.home.welcome.states.WelcomeScreenState.Comparison.GREATER
import app.ui.welcome.support.ErrorIndicatorFragment

class IdleRobotState : WelcomeScreenState() {
    override val targetClass = ErrorIndicatorFragment::class
    override val keepAlive = true
    override val minRoboState: Byte = 0
    override val maxRoboState: Byte = 0
    override val reversed = false
    override val comparison: Comparison = GREATER
}
