/*
 * Builds the list of cleaning modes from server sub-features and filters it per robot. parse turns
 * each SubFeature id into a NewCleanMode via mapCleaningModeFromFeature, stores the feature's mode
 * in featureControl, and appends the result to the shared cleanModeList. getCleanModeList keeps
 * only the entries that FeatureUtil enables for the current robot's smart-vision flag, and
 * getCleanMode looks up an entry by equality. Both getters see an empty list until parse has run.
 */
package com.cymeria.app.data.model.appfeatures

import com.cymeria.app.data.model.robot.NewCleanMode
import com.cymeria.app.data.remote.server.response.feature.SubFeature
import com.cymeria.app.data.source.robot.RobotRepository

class CleanModeScreenFeatures {

    /**
     * parse only appends to this list, so repeated calls keep earlier entries, and unmapped ids
     * stay in it as Unknown.
     */
    var cleanModeList = arrayListOf<NewCleanMode>()

    /**
     * Each call returns a fresh instance, for example 22 gives Fast and 291 gives Regular, and any
     * id without a branch yields Unknown.
     */
    private fun mapCleaningModeFromFeature(
        cleanModeFeatureValue: Int,
    ): NewCleanMode =
        when (cleanModeFeatureValue) {
            AppFeaturesConstant.CleaningMode.ALL_SURFACES -> NewCleanMode.AllSurfaces()
            AppFeaturesConstant.CleaningMode.REGULAR -> NewCleanMode.Regular()
            AppFeaturesConstant.CleaningMode.FAST -> NewCleanMode.Fast()
            AppFeaturesConstant.CleaningMode.FLOOR_ONLY -> NewCleanMode.FloorOnly()
            AppFeaturesConstant.CleaningMode.WATER_LINE -> NewCleanMode.WaterLine()
            AppFeaturesConstant.CleaningMode.ULTRA_CLEAN -> NewCleanMode.UltraClean()
            AppFeaturesConstant.CleaningMode.WALLS -> NewCleanMode.WallOnly()
            AppFeaturesConstant.CleaningMode.SMART_COVE -> NewCleanMode.Cove()
            AppFeaturesConstant.CleaningMode.SPOT_CLEAN -> NewCleanMode.Spot()
            AppFeaturesConstant.CleaningMode.CUSTOM -> NewCleanMode.Custom()

            else -> NewCleanMode.Unknown()
        }

    /**
     * The match uses NewCleanMode's equals and returns the stored entry, which carries the
     * featureControl set by parse. When nothing matches, it returns a new Unknown rather than
     * null.
     */
    fun getCleanMode(cleanMode: NewCleanMode): NewCleanMode {
        return cleanModeList.find { it == cleanMode } ?: NewCleanMode.Unknown()
    }

    fun getCleanModeList(): List<NewCleanMode> {

        // This is read from the RobotRepository singleton on every call, so the filter follows
        // whichever robot is currently loaded.
        val isSmartVision =
            RobotRepository.getInstance().robot.information.isSmartVision

        // Keep only the modes enabled for this robot, depending on smart vision support
        return cleanModeList.filter {
            FeatureUtil.isFeatureEnabled(
                it.featureControl,
                isSmartVision
            )
        }
    }

    /**
     * The list is not cleared first, so each call appends to cleanModeList.
     */
    fun parse(subFeatures: List<SubFeature>) {

        subFeatures.forEach { feature ->

            val cleanModeFeatureValue = feature.id.toInt()
            val cleanMode = mapCleaningModeFromFeature(cleanModeFeatureValue)
            // getCleanModeList later passes this value to FeatureUtil.isFeatureEnabled.
            cleanMode.featureControl = feature.mode
            cleanModeList.add(cleanMode)
        }
    }
}
