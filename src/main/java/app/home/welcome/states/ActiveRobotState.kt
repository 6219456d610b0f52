/*
 * Maps a turned-off robot with min state -2 and max state 4, 7 or 6 to NotCleaningFragment.
 * allStateIds adds three ids with GREATER turn-on count and no reversal to the shared stateIds
 * set. The declared bounds -2 and 0 are not read by it.
 */
package app.home.welcome.states

import app.cleaning.cycle.NotCleaningFragment
import app.home.welcome.states.WelcomeScreenState.Comparison.GREATER

class ActiveRobotState : RobotStateBase() {

    override val targetClass = NotCleaningFragment::class
    override val minRoboState: Byte = -2
    override val maxRoboState: Byte = 0

    override val allStateIds: HashSet<Int>
        get() {
            val stateRobotBytes = listOf<Byte>(4, 7, 6)
            for (stateId in stateRobotBytes) {
                val zeroInactiveId = StateIdGenerator.generateStateId(
                    isTurnedOn = false,
                    minRoboState = -2,
                    maxRoboState = stateId,
                    comparison = GREATER,
                    reversed = false
                )
                stateIds.add(zeroInactiveId)
            }

            return stateIds
        }

}
