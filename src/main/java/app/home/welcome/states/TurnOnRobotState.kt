/*
 * Parent of the kept-alive states. Its subclasses still set the comparison, bounds and reversed
 * values.
 */
package app.home.welcome.states

sealed class TurnOnRobotState : WelcomeScreenState() {
    override val keepAlive: Boolean = true
}
