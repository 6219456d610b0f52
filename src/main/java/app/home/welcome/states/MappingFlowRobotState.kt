/*
 * Routes a turned-on robot with min state 1 and max state 2 to WelcomeCleaningFragment when its
 * turn-on count is ONE or GREATER. allStateIds adds two ids without reversal. ChargingRobotState
 * covers the same bounds with counts ZERO and ONE, but reversed.
 */
package app.home.welcome.states

import app.home.welcome.states.WelcomeScreenState.Comparison.GREATER
import app.ui.welcome.contract.WelcomeCleaningFragment

class MappingFlowRobotState : TurnOnRobotState() {

    override val targetClass = WelcomeCleaningFragment::class

    override val comparison: Comparison = GREATER

    override val minRoboState: Byte = 1
    override val maxRoboState: Byte = 2

    override val reversed = false

    override val allStateIds: HashSet<Int>
        get() {
            val zeroOneGreater = listOf(Comparison.ONE, Comparison.GREATER)

            for (robotTurnOnCountComparison in zeroOneGreater) {
                stateIds.add(
                    StateIdGenerator.generateStateId(
                        isTurnedOn = true,
                        minRoboState = 1,
                        maxRoboState = 2,
                        comparison = robotTurnOnCountComparison,
                        reversed = false
                    )
                )
            }

            return stateIds
        }
}
