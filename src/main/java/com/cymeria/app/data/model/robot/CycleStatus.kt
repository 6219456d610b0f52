/*
 * Maps a cycle result string from the cloud to one of three status types. Each type carries a
 * display name, a title string resource and a drawable resource. getState searches shared
 * instances in the order Successful, Canceled, Failed and falls back to a new Failed for unknown
 * values.
 */
package com.cymeria.app.data.model.robot

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cymeria.app.R
import java.io.Serializable

sealed class CycleStatus private constructor(
    val name: String,
    private val statusSet: Set<String>,
    @StringRes val title: Int,
    @DrawableRes val drawable: Int
) : Serializable {

    //CANCELED
    class Canceled : CycleStatus(
        "Canceled",
        setOf("button", "cloud", "rcu", "ble", "BLE"),
        R.string.cycle_canceled,
        R.drawable.ic_cancel_new
    )

    //SUCCESSFUL
    class Successful : CycleStatus(
        "Successful",
        setOf("successful"),
        R.string.cycle_completed,
        R.drawable.ic_completed_successfully_new
    )

    //FAILED
    class Failed : CycleStatus(
        "Failed",
        setOf("fault", "0", "RR", "PP"),
        R.string.history_cycle_status_incomplete_cycle,
        R.drawable.ic_error_history_new
    )

    /**
     * Equality compares only name, so separate instances of the same subclass, such as the
     * fallback Failed, equal the shared ones.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CycleStatus) {
            other.name == name
        } else false
    }

    companion object {
        private val cycleStatusList: List<CycleStatus> =
            listOf(
                Successful(),
                Canceled(),
                Failed()
            )

        fun getState(cloudValue: String): CycleStatus {
            for (i in cycleStatusList.indices) {
                val cycleStatus = cycleStatusList[i]
                // Matching is exact and case-sensitive, which is why both ble and BLE appear in
                // the Canceled set.
                if (cycleStatus.statusSet.contains(cloudValue)) return cycleStatus
            }
            // When no status is available in cycleStatusList
            return Failed()
        }

        val failedStatus: Failed = Failed()
    }


}
