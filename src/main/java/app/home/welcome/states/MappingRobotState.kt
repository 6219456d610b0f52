/*
 * Routes a turned-on, reversed robot with min state 1 and max state 0 or 1 to LoaderFragment while
 * its turn-on count is ZERO or ONE. The nested loops yield four ids: max 0 with ZERO, max 0 with
 * ONE, max 1 with ZERO and max 1 with ONE.
 */
package app.home.welcome.states

import app.welcome.loader.LoaderFragment

class MappingRobotState : TurnOnRobotState() {

    override val targetClass = LoaderFragment::class

    override val comparison: Comparison = Comparison.ONE

    override val minRoboState: Byte = 1
    override val maxRoboState: Byte = 0

    override val reversed = true

    override val allStateIds: HashSet<Int>
        get() {
            // robot states 0 and 1 for turn-on counts zero and one
            run {
                val startStates = listOf<Byte>(0, 1)
                val comparison = listOf(Comparison.ZERO, Comparison.ONE)

                for (state in startStates) {
                    for (robotTurnOnCountComparison in comparison) {
                        stateIds.add(StateIdGenerator.generateStateId(true, 1, state, robotTurnOnCountComparison, true))
                    }
                }
            }

            return stateIds
        }


}
