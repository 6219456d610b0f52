/*
 * Sorts an integer speed into one of five fixed bands, one per nested subclass. The bands are
 * built once by reflection and scanned in turn.
 */
package com.cymeria.app.module.main.home.manualdrive

import kotlin.reflect.full.createInstance
import kotlin.reflect.full.isSubclassOf

sealed class JoystickSpeedRange(var min: Int, var max: Int) {

    companion object {
        private val UNKNOWN = Unknown()

        // One instance of every nested subclass, created by reflection
        private val speedRangeList = JoystickSpeedRange::class.nestedClasses
            .filter { it.isSubclassOf(JoystickSpeedRange::class) }
            .map {
                it.createInstance() as JoystickSpeedRange
            }

        fun getSpeedRange(speed: Int): JoystickSpeedRange? {
            // 30 lies in 26..50 and yields MidLow. 5 matches no band and falls back to UNKNOWN, so
            // this never returns null.
            return speedRangeList.firstOrNull { speed in (it.min..it.max) } ?: UNKNOWN
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is JoystickSpeedRange && (other.max == this.max)
    }

    class Unknown : JoystickSpeedRange(0, 0)

    class Low : JoystickSpeedRange(12, 25)

    class MidLow : JoystickSpeedRange(26, 50)

    class MidHigh : JoystickSpeedRange(51, 75)

    class High : JoystickSpeedRange(76, 100)

}
