/*
 * Callback that hands back the date-time a user picked.
 */
package app.coupon

import org.threeten.bp.OffsetDateTime

interface DateSelectListener {
    fun onDateSelected(selectedDate: OffsetDateTime)
}
