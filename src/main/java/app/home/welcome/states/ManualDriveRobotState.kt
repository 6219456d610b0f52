/*
 * Maps a turned-on robot with min state 1 and max state 0 or 1 to LoaderFragment, adding two ids
 * with GREATER turn-on count and no reversal. MappingRobotState uses the same bounds but with
 * counts ZERO and ONE, reversed.
 */
package app.home.welcome.states

import app.home.welcome.states.WelcomeScreenState.Comparison.GREATER
import app.welcome.loader.LoaderFragment

class ManualDriveRobotState : TurnOnRobotState() {

    override val targetClass = LoaderFragment::class

    override val comparison: Comparison = GREATER

    override val minRoboState: Byte = 1
    override val maxRoboState: Byte = 0

    override val reversed = false

    override val allStateIds: HashSet<Int>
        get() {
            val stateRobotBytes = listOf<Byte>(0, 1)

            for (stateId in stateRobotBytes) {
                val zeroInactiveId = StateIdGenerator.generateStateId(
                    isTurnedOn = true,
                    minRoboState = 1,
                    maxRoboState = stateId,
                    comparison = GREATER,
                    reversed = false
                )
                stateIds.add(zeroInactiveId)
            }

            return stateIds
        }
}
