/*
 * Lists the quick-start options, each paired with a bit index from 0 to 7.
 */
package com.cymeria.app.data.model.robot

enum class QuickStartEnum(val bit: Int) {
    WEEKLY_EVERY_DAY(0),
    WEEKLY_EVERY_2_DAYS(1),
    WEEKLY_EVERY_3_DAYS(2),
    DELAY(3),
    FILTER_STATUS(4),
    FLOOR_ONLY(5),
    SHORT_MODE(6),
    PICKUP_MODE(7)
}
