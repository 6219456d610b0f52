/*
 * Mutable state of one regular-schedule row. triggerMode is compared with the program's
 * triggeredBy, and a null time means no time has been set.
 */
package app.feature.weekly.regular

import androidx.annotation.StringRes
import com.cymeria.app.data.model.Time
import com.cymeria.app.data.model.robot.NewCleanMode

class DaySchedule {
    @StringRes
    var labelRes: Int = 0

    var triggerMode: Int = 0

    var enabled: Boolean = false

    var time: Time? = null

    var cleanMode: NewCleanMode? = null
}
