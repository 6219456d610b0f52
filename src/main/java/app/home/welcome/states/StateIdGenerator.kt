/*
 * Links robot conditions to welcome-screen states through a decimal integer key. On first access
 * it builds screenStates, registering each state object under every id it reports; a later state
 * in the list overwrites an earlier one that shares an id. getStateKey builds the key for a
 * lookup, and currentComparison turns the cached cycle counter into a comparison.
 */
package app.home.welcome.states

import com.cymeria.app.data.source.robot.RobotRepository

object StateIdGenerator {

    val TAG = javaClass.simpleName
    /**
     * Powers of ten set the decimal place of each field in the key.
     */
    private val TEN_THOUSAND = Math.pow(10.0, 4.0).toInt()
    private val ONE_THOUSAND = Math.pow(10.0, 3.0).toInt()
    private val ONE_HUNDRED = Math.pow(10.0, 2.0).toInt()
    private val TEN = Math.pow(10.0, 1.0).toInt()
    private val ONE = Math.pow(10.0, 0.0).toInt()

    var screenStates: HashMap<Int, WelcomeScreenState> = HashMap()

    init {
        val array: ArrayList<WelcomeScreenState> = arrayListOf(
            StandbyRobotState(),
            ActiveRobotState(),
            CleaningRobotState(),
            ReadyRobotState(),
            PowerOnRobotState(),
            ManualDriveRobotState(),
            MappingFlowRobotState(),
            RobotTurnOnState(),
            MappingRobotState(),
            ChargingRobotState()
        )

        for (state in array) {
            for (stateId in state.allStateIds)
                screenStates[stateId] = state
        }
    }

    fun generateStateId(
            isTurnedOn: Boolean,
            minRoboState: Byte,
            maxRoboState: Byte,
            comparison: WelcomeScreenState.Comparison,
            reversed: Boolean): Int {

        var encodedState = 0

        // Digits from the right are reversed (0 or 1), the comparison count, max state, min state
        // and turned-on. For example, turned on, min 2, max 3, count 1 and not reversed give
        // 10000+2000+300+10+0 = 12310. A field above 9 spills into the next digit.
        encodedState += reversed.compareTo(false) * ONE
        encodedState += comparison.robotTurnOnCount * TEN
        encodedState += maxRoboState * ONE_HUNDRED
        encodedState += minRoboState * ONE_THOUSAND
        encodedState += isTurnedOn.compareTo(false) * TEN_THOUSAND

        return encodedState
    }

    fun getStateKey(
        isPowerOn: Boolean,
        robotProbability: Byte,
        touchpadProbability: Byte,
        showMappingFlow: WelcomeScreenState.Comparison,
        isChargingStation: Boolean): Int {

        // robotProbability becomes the min field, touchpadProbability the max field, and
        // isChargingStation the reversed flag.
        return if (isPowerOn) {
            generateStateId(isPowerOn, robotProbability, touchpadProbability, showMappingFlow, isChargingStation)
        } else {
            // When the robot is off, the comparison is fixed at GREATER and the flags at false, so
            // only the two probabilities change the key.
            generateStateId(false, robotProbability, touchpadProbability, WelcomeScreenState.Comparison.GREATER, false)
        }

    }

    fun currentComparison() : WelcomeScreenState.Comparison {
        val value = RobotRepository.getInstance().robotCache.information.robotCycleCounter
        return when {
            // A counter below 1 gives ZERO, exactly 1 gives ONE, and anything higher gives
            // GREATER.
            value < 1 -> WelcomeScreenState.Comparison.ZERO
            value.toInt() == 1 -> WelcomeScreenState.Comparison.ONE
            else -> WelcomeScreenState.Comparison.GREATER
        }
    }

}
