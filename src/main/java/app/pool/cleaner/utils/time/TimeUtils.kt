package app.pool.cleaner.utils.time

import java.util.Date

object TimeUtils {
    /** The current time. */
    fun now(): Date = Date()
}
