/*
 * Turns remote sub-features into quick-start items and hands back those that are enabled for the
 * current device type. parse maps each recognised feature id to a QuickStartItem and keeps the
 * remote mode string with it. Weekly timer entries are put ahead of the rest. provideQuickFeatures
 * must run after parse; it filters on the stored mode and then drops duplicate items.
 */
package com.cymeria.app.data.model.appfeatures

import com.cymeria.app.data.model.appfeatures.AppFeaturesConstant.PwsFeatures
import com.cymeria.app.data.model.appfeatures.quickstart.QuickStartItem
import com.cymeria.app.data.model.appfeatures.quickstart.QuickStartItem.DelayMode
import com.cymeria.app.data.model.appfeatures.quickstart.QuickStartItem.FastMode
import com.cymeria.app.data.model.appfeatures.quickstart.QuickStartItem.FloorOnly
import com.cymeria.app.data.model.appfeatures.quickstart.QuickStartItem.PickupMode
import com.cymeria.app.data.model.appfeatures.quickstart.QuickStartItem.Weekly
import com.cymeria.app.data.remote.server.response.feature.SubFeature

class QuickStartScreenFeature {
    data class QuickStartFeature(
        val id: Int,
        val quickStartItem: QuickStartItem,
        val mode: String,
    )

    /**
     * Never cleared, so each parse call adds to what earlier calls stored.
     */
    private val featureList = ArrayList<QuickStartFeature>()
    fun parse(subFeatures: List<SubFeature>) {
        for (feature in subFeatures) {
            // Entries without an id are skipped, and ids not named below fall through the when
            // unmatched.
            if (feature.id == null) continue
            // check remote feature and add it
            when (feature.id) {
                PwsFeatures.FLOOR_ONLY -> {
                    featureList.add(QuickStartFeature(feature.id, FloorOnly(), feature.mode))
                }

                PwsFeatures.FAST_MODE -> {
                    featureList.add(QuickStartFeature(feature.id, FastMode(), feature.mode))
                }

                PwsFeatures.PICKUP_MODE -> {
                    featureList.add(QuickStartFeature(feature.id, PickupMode(), feature.mode))
                }

                PwsFeatures.DELAY -> {
                    featureList.add(QuickStartFeature(feature.id, DelayMode(), feature.mode))
                }

                // Because each weekly entry goes in at index 0, the last one read ends up first.
                // For example, input [FLOOR_ONLY, EVERY_DAY, EVERY_2ND_DAY] gives [Weekly(2nd),
                // Weekly(every day), FloorOnly].
                PwsFeatures.WEEKLY_TIMER_EVERY_DAY,
                PwsFeatures.WEEKLY_TIMER_EVERY_2ND_DAY,
                PwsFeatures.WEEKLY_TIMER_EVERY_3RD_DAY,
                    -> {
                    // weekly timer entries always go to the front of the list
                    featureList.add(0, QuickStartFeature(feature.id, Weekly(), feature.mode))
                }
            }
        }
    }

    fun provideQuickFeatures(isSmart: Boolean): List<QuickStartItem> {
        val filterEnabled =
            featureList.filter { FeatureUtil.isFeatureEnabled(it.mode, isSmart) }
        // distinctBy keeps the first item for each bitValue, so a weekly item at the front wins
        // over any later item with the same bitValue.
        return filterEnabled.map { it.quickStartItem }.distinctBy { it.bitValue }
    }
}
