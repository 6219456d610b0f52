package app.cleaning.cycle

import com.cymeria.app.data.model.robot.DelayProgram

/** Tracks the delay toggle and the delay program waiting to be written. */
class DelayState {
    var enabled: Boolean = false
    /**
     * Null means nothing to write, so toggleDelay does nothing while enabled.
     */
    @JvmField var pendingDelayProgram: DelayProgram? = null
    val weekDays: Array<Int> = arrayOf(1, 2, 3)
}
