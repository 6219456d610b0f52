package app.home.welcome.states

import app.cleaning.cycle.NotCleaningFragment
import app.home.welcome.states.WelcomeScreenState.Comparison.GREATER

class ReadyRobotState : TurnOnRobotState() {

    override val targetClass = NotCleaningFragment::class
    override val minRoboState: Byte = 0
    override val maxRoboState: Byte = 0

    override val comparison: Comparison = GREATER

    override val reversed = false

    override val allStateIds: HashSet<Int>
        get() {
            // Turned-on counterpart of StandbyRobotState: start 0, ends 4, 7 and 6, turn-on count ONE
            // (stopped after its first cycle) or GREATER. PowerOnRobotState covers the same ends from start -2.
            val stateRobotBytes = listOf<Byte>(4, 7, 6)
            for (stateId in stateRobotBytes) for (turnOnCount in listOf(Comparison.ONE, GREATER)) {
                val zeroInactiveId = StateIdGenerator.generateStateId(
                    isTurnedOn = true,
                    minRoboState = 0,
                    maxRoboState = stateId,
                    comparison = turnOnCount,
                    reversed = false
                )
                stateIds.add(zeroInactiveId)
            }

            return stateIds
        }
}
