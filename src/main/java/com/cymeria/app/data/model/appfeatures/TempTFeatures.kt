/*
 * Records whether the remote feature list contains the water temperature feature.
 */
package com.cymeria.app.data.model.appfeatures

import com.cymeria.app.data.remote.server.response.feature.SubFeature

class TempTFeatures {
    data class TempFeature(
        val id: Int,
        val description: String,
        val mode: String
    ) {
        override fun toString() = "TempTFeatures(id=$id, description=$description, mode=$mode)"
    }

    private val featureList = ArrayList<TempFeature>()
    /**
     * Becomes true once a TEMP_WATER entry is parsed and is never set back to false here; it stays
     * publicly settable.
     */
    var tempIsEnabled = false

    fun isTempEnabled() = tempIsEnabled

    fun parse(subFeatures: List<SubFeature>) {
        for (feature in subFeatures) {
            // Entries with no id, or with any id other than TEMP_WATER, leave both the flag and
            // the list unchanged.
            if (feature.id == null) continue
            when (feature.id) {
                AppFeaturesConstant.TempWater.TEMP_WATER -> {
                    tempIsEnabled = true
                    featureList.add(TempFeature(feature.id, feature.description, feature.mode))
                }
            }
        }
    }
}
