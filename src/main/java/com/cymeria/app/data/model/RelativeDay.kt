package com.cymeria.app.data.model

/**
 * Enum representing the relative day for a given day
 */
enum class RelativeDay {
    /**
     * Declaration order fixes the ordinals, so reordering changes anything that depends on them.
     */
    TOMORROW, TODAY, YESTERDAY, PAST_DAY, FUTURE_DAY, UNKNOWN;
}
