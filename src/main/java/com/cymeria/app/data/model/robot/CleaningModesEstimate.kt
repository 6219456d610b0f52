/*
 * Holds a time estimate in hours for each clean mode. Every mode in NewCleanMode.cleanModeList
 * starts at 2.0, and entries are overwritten with minute values from a
 * CleaningModesEstimateAdapterItem, converted to hours.
 */
package com.cymeria.app.data.model.robot

import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.CleaningModesEstimateAdapterItem
import java.util.concurrent.TimeUnit

class CleaningModesEstimate() {
    companion object {
        // Converts minutes to hours as a fractional number.
        fun convertTimeToDouble(time:Int): Double {
            // Adds whole hours to the leftover minutes divided by 60. For example, 150 minutes
            // gives 2 hours plus 30/60, so 2.5.
            return TimeUnit.MINUTES.toHours(time.toLong()) + (time - TimeUnit.HOURS.toMinutes(
                TimeUnit.MINUTES.toHours(time.toLong())
            )
                .toDouble()) / TimeUnit.HOURS.toMinutes(1)
        }
    }

    private var cleaningModesEstimateMap: HashMap<NewCleanMode, Double>

    init {
        cleaningModesEstimateMap = HashMap(NewCleanMode.cleanModeList.size)
        for (newCleanMode in NewCleanMode.cleanModeList) {
            cleaningModesEstimateMap[newCleanMode] = 2.0;
        }
    }

    fun getCleaningModesEstimateCloud(cleanMode: NewCleanMode): Double {
        // Modes missing from the map also get 2.0, so the result is never null.
        return cleaningModesEstimateMap[cleanMode] ?: 2.0
    }

    fun setCleaningModesEstimate(cleanMode: NewCleanMode, estimate: Int) {
        // Zero or negative estimates are ignored and the previous value stays, so a zero field
        // keeps the 2.0 default.
        if (estimate > 0) {
            cleaningModesEstimateMap[cleanMode] = Companion.convertTimeToDouble(estimate)
        }
    }

    /**
     * Delegating to the primary constructor runs init first, so the defaults exist before the
     * adapter values overwrite them.
     */
    constructor(cleaningModesEstimateAdapter: CleaningModesEstimateAdapterItem) : this() {
        setCleaningModesEstimate(NewCleanMode.AllSurfaces(), cleaningModesEstimateAdapter.all)
        setCleaningModesEstimate(NewCleanMode.Fast(), cleaningModesEstimateAdapter.shortMode)
        setCleaningModesEstimate(NewCleanMode.Cove(), cleaningModesEstimateAdapter.cove)
        setCleaningModesEstimate(NewCleanMode.FloorOnly(), cleaningModesEstimateAdapter.floor)
        setCleaningModesEstimate(NewCleanMode.WaterLine(), cleaningModesEstimateAdapter.water)
        setCleaningModesEstimate(NewCleanMode.UltraClean(), cleaningModesEstimateAdapter.ultra)
        setCleaningModesEstimate(NewCleanMode.Spot(), cleaningModesEstimateAdapter.spot)
        setCleaningModesEstimate(NewCleanMode.WallOnly(), cleaningModesEstimateAdapter.wall)
        setCleaningModesEstimate(NewCleanMode.TicTac(), cleaningModesEstimateAdapter.ticTac)
    }
}
