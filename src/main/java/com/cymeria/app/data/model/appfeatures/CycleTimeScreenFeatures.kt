/*
 * Collects the numeric values of the cycle-time sub-features into values as Doubles, or sets
 * values to null when no list is given.
 */
package com.cymeria.app.data.model.appfeatures

import com.cymeria.app.data.remote.server.response.feature.SubFeature

class CycleTimeScreenFeatures {
    var values: ArrayList<Double>? = arrayListOf()

    fun parse(subFeatures: List<SubFeature>?) {
        if (subFeatures == null) {
            values = null
        }
        // Values from ids 41 and 42 are appended in input order into one list, after any earlier
        // contents.
        subFeatures?.forEach { feature ->
            if (feature.id == AppFeaturesConstant.CycleTime.CYCLE_TIME_S || feature.id == AppFeaturesConstant.CycleTime.CYCLE_TIME_M ) {
                feature.values.forEach {
            values?.add(it.toDouble())
                }
            }
        }
    }
}
