/*
 * Shared defaults for its subclasses: keepAlive false, reversed false and comparison GREATER.
 */
package app.home.welcome.states

sealed class RobotStateBase : WelcomeScreenState() {
    override val keepAlive: Boolean = false
    override val reversed: Boolean = false
    override val comparison: Comparison = Comparison.GREATER
}
