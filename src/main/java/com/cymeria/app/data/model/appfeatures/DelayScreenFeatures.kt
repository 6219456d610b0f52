/*
 * Builds the delay screen's tabs from server sub-features. parse keeps the regular and smart
 * entries as tab items with their mode strings, and stores only the mode of the quick entry. The
 * query methods then test those modes against the smart or regular state through FeatureUtil.
 * Until parse has run, every check returns false and no tabs are given.
 */
package com.cymeria.app.data.model.appfeatures

import com.cymeria.app.R
import com.cymeria.app.data.model.appfeatures.tabitem.TabItem
import com.cymeria.app.data.remote.server.response.feature.SubFeature
import app.ui.delay.regular.RegularDelayFragment
import app.ui.delay.start.AdvancedDelayFragment

class DelayScreenFeatures {

    /**
     * Holds the tab entries in the order parse met them; provideTabs filters this list again on
     * each call.
     */
    private val featureList = ArrayList<DelayFeature>()
    private var quickMode: String = ""

    fun isQuickDelayEnabled(isSmart: Boolean): Boolean {
        return FeatureUtil.isFeatureEnabled(quickMode, isSmart)
    }

    fun isTabDelayEnabled(isSmart: Boolean): Boolean {
        return provideTabs(isSmart).isNotEmpty()
    }

    /**
     * Calling parse again appends to featureList, so the tabs would repeat, while quickMode is
     * simply overwritten. Ids that match no branch are skipped.
     */
    fun parse(subFeatures: List<SubFeature>) {
        for (feature in subFeatures) {
            val id = feature.id
            when (id) {
                AppFeaturesConstant.Delay.REGULAR_DELAY -> {
                    featureList.add(DelayFeature(feature.id, TabItem(RegularDelayFragment::class.java, R.string.regular), feature.mode))
                }
                AppFeaturesConstant.Delay.SMART_DELAY -> {
                    featureList.add(DelayFeature(feature.id, TabItem(AdvancedDelayFragment::class.java, R.string.advanced), feature.mode))
                }
                AppFeaturesConstant.Delay.QUICK_DELAY -> {
                    quickMode = feature.mode
                }
            }
        }
    }

    fun provideTabs(isSmart: Boolean) : List<TabItem> {
        // Keeps the parse order. For example, a regular entry with mode "both" and a smart entry
        // with mode "smart" give both tabs when isSmart is true, and only the regular tab when it
        // is false.
        return featureList.filter { FeatureUtil.isFeatureEnabled(it.mode, isSmart) }.map { it.tabItem }
    }

    data class DelayFeature(val id: Int, val tabItem: TabItem, val mode: String)

}
