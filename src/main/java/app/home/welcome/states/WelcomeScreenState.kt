/*
 * Each state names a target fragment and collects integer ids from StateIdGenerator into its own
 * stateIds set. The default allStateIds builds one id from keepAlive, the bounds, comparison and
 * reversed, while most subclasses override it with literal values. Equality is by class alone, so
 * two instances of the same state compare equal.
 */
package app.home.welcome.states

import kotlin.reflect.KClass

/**
 * Represents a state of the welcome screen
 */
sealed class WelcomeScreenState {

    val stateIds: HashSet<Int> = HashSet()

    open val allStateIds: HashSet<Int>
        get() {
            stateIds.add(StateIdGenerator.generateStateId(keepAlive, minRoboState, maxRoboState, comparison, reversed))
            return stateIds
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WelcomeScreenState

        if (this::class.simpleName != other::class.simpleName) {
            return false
        }
        return true
    }

    abstract val targetClass: KClass<*>

    abstract val keepAlive: Boolean

    abstract val minRoboState: Byte

    abstract val maxRoboState: Byte

    abstract val reversed: Boolean

    abstract val comparison: Comparison

    enum class Comparison(val robotTurnOnCount: Byte) {
        ZERO(0), ONE(1), GREATER(2)
    }
}
