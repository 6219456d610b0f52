/*
 * Builds the weekly screen's tab list from server sub-features. parse walks the sub-features in
 * order and stores one WeeklyFeature per recognised id in an insertion-ordered map. Regular and
 * smart ids collapse into a single advanced tab. provideTabs later filters the stored entries by
 * mode against the smart flag and returns their TabItems.
 */
package com.cymeria.app.data.model.appfeatures

import android.os.Bundle
import com.cymeria.app.R
import com.cymeria.app.data.model.appfeatures.AppFeaturesConstant.WeeklyTabs.Companion.QUICK_WEEKLY
import com.cymeria.app.data.model.appfeatures.AppFeaturesConstant.WeeklyTabs.Companion.REGULAR_WEEKLY
import com.cymeria.app.data.model.appfeatures.AppFeaturesConstant.WeeklyTabs.Companion.SMART_WEEKLY
import com.cymeria.app.data.model.appfeatures.FeatureUtil.Companion.isFeatureEnabled
import com.cymeria.app.data.model.appfeatures.tabitem.TabItem
import com.cymeria.app.data.remote.server.response.feature.SubFeature
import app.weekly.advance.WeeklyAdvanceFragment
import app.feature.weekly.regular.RegularFragment

class WeeklyScreenFeatures {
    /**
     * Insertion order decides tab order. A removed and re-added key moves to the end.
     */
    private val featureList = LinkedHashMap<Int, WeeklyFeature>()

    // The advanced tab replaces any regular or smart weekly entry already added
    private fun addAdvance(id: Int, mode: String) {
        featureList.remove(REGULAR_WEEKLY)
        featureList.remove(SMART_WEEKLY)
        // If both REGULAR_WEEKLY and SMART_WEEKLY arrive, the later one wins. For example,
        // SMART_WEEKLY yields EXTRA_SMART true and REGULAR_WEEKLY yields false.
        val isSmartAdvance = (id == SMART_WEEKLY)
        val args = Bundle()
        args.putBoolean("EXTRA_SMART", isSmartAdvance)
        val tabItem = TabItem(WeeklyAdvanceFragment::class.java, R.string.advanced, args)
        featureList[id] = WeeklyFeature(tabItem, mode)
    }

    fun parse(subFeatures: List<SubFeature>) {
        for (feature in subFeatures) {
            when (val id = feature.id) {
                QUICK_WEEKLY -> {
                    val item =
                        TabItem(RegularFragment::class.java, R.string.regular)
                    featureList[id] = WeeklyFeature(item, feature.mode)
                }
                REGULAR_WEEKLY, SMART_WEEKLY -> {
                    addAdvance(id, feature.mode)
                }
            }
        }
    }

    /**
     * Returns an empty list if parse has not run.
     */
    fun provideTabs(isSmart: Boolean): List<TabItem> = featureList
        .filterValues { isFeatureEnabled(it.mode, isSmart) }.values.map { it.tabItem }

    data class WeeklyFeature(
        val tabItem: TabItem,
        val mode: String
    ) {

        /**
         * Only the tab's fragment class counts, so two features with different modes compare
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other is WeeklyFeature) {
                return this.tabItem.tabClass == other.tabItem.tabClass
            }
            return false
        }
    }
}
