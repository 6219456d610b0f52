/*
 * Records whether the server's sub-feature list contains the in/out water id. parse sets the flag
 * to true and stores each matching entry, and both getters report that flag.
 */
package com.cymeria.app.data.model.appfeatures

import com.cymeria.app.data.remote.server.response.feature.SubFeature

class InOutWaterTFeatures {
    data class InOutWaterTFeatures(val id: Int, val description: String, val mode: String)
    private val featureList = ArrayList<InOutWaterTFeatures>()
    /**
     * Starts false and parse only ever sets it to true, so a later parse without the id leaves it
     * unchanged; only setInOutWaterEnable can turn it off.
     */
    private var inOutWaterEnable = false
    fun getInOutWaterEnable(): Boolean {
        return inOutWaterEnable
    }

    fun isInOutWaterEnable(): Boolean {
        return inOutWaterEnable
    }

    fun setInOutWaterEnable(inOutWaterEnable: Boolean) {
        this.inOutWaterEnable = inOutWaterEnable
    }

    fun parse(subFeatures: List<SubFeature>) {
        for (feature in subFeatures) {
            val id = feature.id
            if (id == AppFeaturesConstant.InOutWater.IN_OUT_WATER) {
                setInOutWaterEnable(true)
                featureList.add(InOutWaterTFeatures(feature.id, feature.description, feature.mode))
            }
        }
    }
}
