/*
 * Tracks whether pickup is offered. parse scans the sub-features for either the regular or the
 * smart pickup id, turns the flag on and saves each match with its description and mode.
 */
package com.cymeria.app.data.model.appfeatures

import com.cymeria.app.data.remote.server.response.feature.SubFeature

class PickUpFeatures {
    data class PickupFeature(val id: Int, val description: String, val mode: String)

    private var pickupIsEnabled: Boolean = false
    /**
     * Declared nullable but starts as an empty list; the safe call in parse skips the add if it is
     * ever null.
     */
    private var values: ArrayList<PickupFeature>? = ArrayList()

    fun getPickupIsEnabled(): Boolean {
        return pickupIsEnabled
    }

    fun isPickupEnabled(): Boolean {
        return pickupIsEnabled
    }

    fun setPickupIsEnabled(pickupIsEnabled: Boolean) {
        this.pickupIsEnabled = pickupIsEnabled
    }

    /**
     * A null list is ignored and earlier state stays as it was. Finding either pickup id sets the
     * flag, and nothing here resets it to false.
     */
    fun parse(subFeatures: List<SubFeature>?) {
        if (subFeatures != null) {
            for (feature in subFeatures) {
                val id = feature.id
                val enabled =
                    (id == AppFeaturesConstant.PickUp.REGULAR_PICKUP || id == AppFeaturesConstant.PickUp.SMART_PICKUP)
                if (enabled) {
                    setPickupIsEnabled(true)
                    values?.add(PickupFeature(feature.id, feature.description, feature.mode))
                }
            }
        }

    }
}
