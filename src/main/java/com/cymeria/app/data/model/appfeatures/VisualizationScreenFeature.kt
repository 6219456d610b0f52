/*
 * Builds the visualization screen's tabs from remote sub-features. parse maps each known id to a
 * TabItem, which pairs a fragment class with a title string resource. It also keeps the mode
 * strings of the two LED entries so callers can check them directly. provideTabs must follow
 * parse; it keeps the tabs whose mode is enabled for the device type and orders them by feature
 * id.
 */
package com.cymeria.app.data.model.appfeatures

import com.cymeria.app.R
import com.cymeria.app.data.model.appfeatures.AppFeaturesConstant.VisualizationSettings
import com.cymeria.app.data.model.appfeatures.tabitem.TabItem
import com.cymeria.app.data.remote.server.response.feature.SubFeature
import app.home.visualization.laser.LaserFragment
import app.home.visualization.overlay.LedSettingsFragment as LedFragment

class VisualizationScreenFeature {
    private val featureList = ArrayList<VisualizationFeature>()
    /**
     * These hold the mode of the most recently parsed LED and smart LED entries. They keep their
     * initial value if no such entry arrives.
     */
    private var ledSettings = ""
    private var smartLedSetting = ""
    data class VisualizationFeature(
        val id: Int,
        val tabItem: TabItem,
        val mode: String
    )

    fun isLedSettingsEnable(isSmart: Boolean) = FeatureUtil.isFeatureEnabled(ledSettings, isSmart)
    fun isSmartLedEnabled(isSmart: Boolean) = FeatureUtil.isFeatureEnabled(smartLedSetting, isSmart)

    fun parse(subFeatures: List<SubFeature>) {
        for(feature in subFeatures){
            if(feature.id == null) continue
            when(feature.id){
                // The smart LED and plain LED entries both make a LedFragment tab with the same
                // title. If both are enabled, two such tabs appear.
                VisualizationSettings.SMART_LED_SETTING -> {
                    smartLedSetting = feature.mode
                    featureList.add(VisualizationFeature(feature.id, TabItem(LedFragment::class.java, R.string.visualization_effects_led), feature.mode))
                }
                VisualizationSettings.LASER_SETTING -> {
                    featureList.add(VisualizationFeature(feature.id, TabItem(LaserFragment::class.java, R.string.visualization_effects_laser), feature.mode))
                }
                VisualizationSettings.LED_SETTING -> {
                    ledSettings = feature.mode
                    featureList.add(VisualizationFeature(feature.id, TabItem(LedFragment::class.java, R.string.visualization_effects_led), feature.mode))
                }
            }
        }
    }

    fun provideTabs(isSmart: Boolean): List<TabItem> {
        // Sorting by id puts tabs in feature-id order, whatever order the server used. sortedBy is
        // stable, so entries with equal ids keep the order they were parsed in.
        val filterEnabled =
            featureList.filter { FeatureUtil.isFeatureEnabled(it.mode, isSmart) }.sortedBy {
                it.id
            }
        return filterEnabled.map { it.tabItem }
    }
}
