/*
 * Stores the history screen's basic, advanced and BLE-upload modes, which parse sets from server
 * sub-features. The isEnabled checks compare these modes with the smart or regular state through
 * FeatureUtil. Each mode starts unset, so its check is false until parse sees a matching id.
 */
package com.cymeria.app.data.model.appfeatures

import com.cymeria.app.data.model.appfeatures.tabitem.TabItem
import com.cymeria.app.data.remote.server.response.feature.SubFeature

class HistoryScreenFeatures {

    private val featureList = ArrayList<HistoryFeature>()

    private var basicMode: String = ""
    private var advancedMode: String = ""
    private var uploadDataViaBleMode: String = ""

    fun isAdvanceEnabled(isSmart: Boolean): Boolean {
        return FeatureUtil.isFeatureEnabled(advancedMode, isSmart)
    }

    fun isBasicEnabled(isSmart: Boolean): Boolean {
        return FeatureUtil.isFeatureEnabled(basicMode, isSmart)
    }

    fun isUploadDataViaBleEnabled(isSmart: Boolean): Boolean {
        return FeatureUtil.isFeatureEnabled(uploadDataViaBleMode, isSmart)
    }

    /**
     * The last entry for each id wins. Unknown ids are ignored, and an empty list leaves every
     * check false.
     */
    fun parse(subFeatures: List<SubFeature>) {
        for (feature in subFeatures) {
            val id = feature.id
            when (id) {
                AppFeaturesConstant.History.BASIC -> {
                    basicMode = feature.mode
                }
                AppFeaturesConstant.History.ADVANCED -> {
                    advancedMode = feature.mode
                }
                AppFeaturesConstant.History.UPLOAD_DATA_VIA_BLE -> {
                    uploadDataViaBleMode = feature.mode
                }
            }
        }
    }

    data class HistoryFeature(val id: Int, val tabItem: TabItem, val mode: String)
}
