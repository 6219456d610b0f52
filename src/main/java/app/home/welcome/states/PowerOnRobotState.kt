/*
 * Maps a turned-on robot with min state -2 and max state 4, 7 or 6 to NotCleaningFragment, adding
 * three ids with GREATER turn-on count and no reversal. Its ids match those of ActiveRobotState
 * except for isTurnedOn.
 */
package app.home.welcome.states

import app.cleaning.cycle.NotCleaningFragment
import app.home.welcome.states.WelcomeScreenState.Comparison.GREATER

class PowerOnRobotState : TurnOnRobotState() {

    override val targetClass = NotCleaningFragment::class

    override val comparison: Comparison = GREATER

    override val minRoboState: Byte = -2
    override val maxRoboState: Byte = 0

    override val reversed = false

    override val allStateIds: HashSet<Int>
        get() {
            val stateRobotBytes = listOf<Byte>(4, 7, 6)
            for (stateId in stateRobotBytes) {
                val zeroInactiveId = StateIdGenerator.generateStateId(
                    isTurnedOn = true,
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
