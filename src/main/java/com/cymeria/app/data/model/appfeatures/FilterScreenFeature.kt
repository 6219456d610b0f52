/*
 * Holds the filter screen's basic, advanced and full/not-full modes, which parse fills from server
 * sub-features. The checks test these modes against the smart or regular state through
 * FeatureUtil. An unset mode matches none of FeatureUtil's words, so any kind missing from the
 * list stays off.
 */
package com.cymeria.app.data.model.appfeatures

import com.cymeria.app.data.remote.server.response.feature.SubFeature

class FilterScreenFeature {

    private var basicMode: String = ""
    private var advancedMode: String = ""
    private var fullNotFullMode: String = ""

    fun isAdvanceEnabled(isSmart: Boolean): Boolean {
        return FeatureUtil.isFeatureEnabled(advancedMode, isSmart)
    }

    fun isBasicEnabled(isSmart: Boolean): Boolean {
        return FeatureUtil.isFeatureEnabled(basicMode, isSmart)
    }

    fun isFilterFeatureEnable(isSmart: Boolean): Boolean {
        // Returns true if at least one of the three filter kinds applies. For example, basic mode
        // "regular" with isSmart false is enough.
        return isBasicEnabled(isSmart) || isAdvanceEnabled(isSmart) || isFullNotFullEnabled(isSmart)
    }

    fun isFullNotFullEnabled(isSmart: Boolean): Boolean {
        return FeatureUtil.isFeatureEnabled(fullNotFullMode, isSmart)
    }

    /**
     * A later entry with the same id overwrites an earlier one, and unknown ids are skipped.
     */
    fun parse(subFeatures: List<SubFeature>) {
        for (feature in subFeatures) {
            val id = feature.id
            when (id) {
                AppFeaturesConstant.FilterBagIndication.REGULAR -> {
                    basicMode = feature.mode
                }
                AppFeaturesConstant.FilterBagIndication.ADVANCED -> {
                    advancedMode = feature.mode
                }
                AppFeaturesConstant.FilterBagIndication.FULL_NOT_FULL -> {
                    fullNotFullMode = feature.mode
                }
            }
        }
    }
}
