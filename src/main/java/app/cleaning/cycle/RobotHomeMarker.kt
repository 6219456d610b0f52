package app.cleaning.cycle

import com.cymeria.app.data.model.Time

/**
 * A next-operation card of the not-cleaning screen: its title, clean mode and time.
 */
interface RobotHomeMarker {
    fun setCleaningMode(cleaningMode: Int)
    fun setTime(time: Time)
    fun setTitle(title: Int)
}
