/*
 * Sends a turned-on, reversed robot with min state 0, max state 4, 7 or 6 and turn-on count ZERO
 * to StartMappingFragment. ReadyRobotState covers the same states with counts ONE and GREATER and
 * no reversal.
 */
package app.home.welcome.states

import app.home.welcome.states.WelcomeScreenState.Comparison.ZERO
import app.welcome.start.StartMappingFragment

class RobotTurnOnState : TurnOnRobotState() {

    override val targetClass = StartMappingFragment::class

    override val comparison: Comparison = ZERO

    override val minRoboState: Byte = 0
    override val maxRoboState: Byte = 4

    override val reversed = false
    override val allStateIds: HashSet<Int>
        get() {
            val stateRobotBytes = listOf<Byte>(4, 7, 6)
            for (stateId in stateRobotBytes) {
                val zeroInactiveId = StateIdGenerator.generateStateId(
                    isTurnedOn = true,
                    minRoboState = 0,
                    maxRoboState = stateId,
                    comparison = ZERO,
                    reversed = true
                )
                stateIds.add(zeroInactiveId)
            }

            return stateIds
        }


}
