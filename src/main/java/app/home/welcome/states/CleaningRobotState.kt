/*
 * Maps a turned-off robot with min state 1 and max state 0 to 3 to WelcomeCleaningFragment.
 * allStateIds adds four ids with GREATER turn-on count and no reversal. The declared bounds 1 and
 * 0 are not read by it.
 */
package app.home.welcome.states

import app.home.welcome.states.WelcomeScreenState.Comparison.GREATER
import app.ui.welcome.contract.WelcomeCleaningFragment

open class CleaningRobotState : RobotStateBase() {

    override val targetClass = WelcomeCleaningFragment::class

    override val minRoboState: Byte = 1
    override val maxRoboState: Byte = 0

    override val allStateIds: HashSet<Int>
        get() {
            val states = arrayListOf<Byte>(0, 1, 2, 3)

            for (state in states) {
                stateIds.add(
                    StateIdGenerator.generateStateId(
                        false,
                        1,
                        state,
                        GREATER,
                        false
                    )
                )
            }
            return stateIds
        }
}
