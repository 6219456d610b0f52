/*
 * Routes a turned-on robot with reversed set to MappingCompletedFragment, using four groups of
 * generated ids. allStateIds fills the shared stateIds set group by group and returns it. Because
 * stateIds is a HashSet, repeated reads add nothing new.
 */
package app.home.welcome.states

import app.home.welcome.states.WelcomeScreenState.Comparison.GREATER
import app.welcome.completed.MappingCompletedFragment

class ChargingRobotState : TurnOnRobotState() {

    override val targetClass = MappingCompletedFragment::class

    override val comparison: Comparison = GREATER

    /**
     * Reading either bound throws NotImplementedError. allStateIds passes its bounds as literals,
     * so it never touches these properties.
     */
    override val minRoboState: Byte get() = TODO("not implemented") //illegal state
    override val maxRoboState: Byte get() = TODO("not implemented") //illegal state

    override val reversed = true

    override val allStateIds: HashSet<Int>
        get() {
            //0/1 turnCount 2
            run {
                val comparisons = listOf(Comparison.ZERO, Comparison.ONE)
                for (robotTurnOnCountComparison in comparisons) {
                    // Adds two ids: min 1 and max 2, with turn-on count ZERO and then ONE.
                    stateIds.add(StateIdGenerator.generateStateId(true, 1, 2, robotTurnOnCountComparison, true))
                }
            }

            //2 turnCount 0/1/2
            run {
                val startStates = listOf<Byte>(0, 1, 2)

                val comparison = Comparison.GREATER
                val turnedOn = true
                for (state in startStates) {
                    stateIds.add(StateIdGenerator.generateStateId(turnedOn, 1, state, comparison, true))
                }
            }

            //2 turnCount 4/6/7, min state -2
            run {
                val endStates = buildRobotStates()

                val comparison = Comparison.GREATER
                val turnedOn = true
                for (state in endStates) {
                    stateIds.add(StateIdGenerator.generateStateId(turnedOn, -2, state, comparison, true))
                }
            }


            //2 turnCount 4/6/7, min state 0
            run {
                // Groups three and four differ only in min state, -2 versus 0, so each end state
                // 4, 7 and 6 yields two ids.
                val endStates = buildRobotStates()

                val comparison = Comparison.GREATER
                val turnedOn = true
                for (state in endStates) {
                    stateIds.add(StateIdGenerator.generateStateId(turnedOn, 0, state, comparison, true))
                }
            }
            return stateIds
        }

    fun buildRobotStates(): ArrayList<Byte> {
        return arrayListOf<Byte>(4, 7, 6)
    }


}
