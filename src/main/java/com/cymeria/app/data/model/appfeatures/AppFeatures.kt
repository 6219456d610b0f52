/*
 * Gathers the app's per-screen feature settings into one object, starting each section at its
 * defaults and then filling the sections from a server features response. parse first stores the
 * smart-capability flag and PKF number on the robot held by the RobotRepository singleton. It then
 * routes each feature's sub-feature list to the section whose constant matches the feature id. The
 * home screen section is filled last and is also given this object, so any section it reads
 * through it has already been parsed.
 */
package com.cymeria.app.data.model.appfeatures

import com.cymeria.app.data.remote.server.response.feature.FeatureData
import com.cymeria.app.data.remote.server.response.feature.FeaturesResponse
import com.cymeria.app.data.source.robot.RobotRepository

class AppFeatures {
    var homeScreenFeatures : HomeScreenFeatures
    var weeklyScreenFeatures : WeeklyScreenFeatures
    var delayScreenFeatures : DelayScreenFeatures
    var cleanModeScreenFeatures : CleanModeScreenFeatures
    var cycleTimeFeatures : CycleTimeScreenFeatures
    var historyFeatures : HistoryScreenFeatures
    var visualizationFeatures : VisualizationScreenFeature
    var quickStartFeatures : QuickStartScreenFeature
    var filterFeatures : FilterScreenFeature
    var pickUpFeatures : PickUpFeatures
    var inOutWaterFeatures : InOutWaterTFeatures
    var tempFeatures : TempTFeatures
    var welcomeFeatures : WelcomeFeatures

    /**
     * Each section gets a fresh default instance, so every property is non-null even when no
     * response data arrives.
     */
    constructor() {
        this.homeScreenFeatures = HomeScreenFeatures()
        this.weeklyScreenFeatures = WeeklyScreenFeatures()
        this.delayScreenFeatures = DelayScreenFeatures()
        this.cleanModeScreenFeatures = CleanModeScreenFeatures()
        this.cycleTimeFeatures = CycleTimeScreenFeatures()
        this.historyFeatures = HistoryScreenFeatures()
        this.visualizationFeatures = VisualizationScreenFeature()
        this.quickStartFeatures = QuickStartScreenFeature()
        this.filterFeatures = FilterScreenFeature()
        this.pickUpFeatures = PickUpFeatures()
        this.inOutWaterFeatures = InOutWaterTFeatures()
        this.tempFeatures = TempTFeatures()
        this.welcomeFeatures = WelcomeFeatures()
    }

    /**
     * A null response or null featuresData returns right after the default constructor, which
     * leaves all sections at their defaults and the robot information unchanged.
     */
    constructor(featuresResponse: FeaturesResponse?) : this() {
        val featuresData = featuresResponse?.featuresData ?: return
        parse(featuresData)
    }

    fun parse(featureData: FeatureData) {
        // The write to the shared robot happens before any section is parsed, as a side effect of
        // building this object.
        RobotRepository.getInstance().robot.information.setHasSmartCapability(featureData.isSmart)
        RobotRepository.getInstance().robot.information.setPKFNumber(featureData.pkfNumber)
        // Ids with no matching branch are skipped; if an id appears twice, that section's parse
        // runs again with the later list.
        for (feature in featureData.featureList) {
            when (feature.id) {
                AppFeaturesConstant.CLEANING_MODE ->
                    cleanModeScreenFeatures.parse(feature.subFeatureList)
                AppFeaturesConstant.WEEKLY ->
                    weeklyScreenFeatures.parse(feature.subFeatureList)
                AppFeaturesConstant.DELAY ->
                    delayScreenFeatures.parse(feature.subFeatureList)
                AppFeaturesConstant.CYCLE_TIME ->
                    cycleTimeFeatures.parse(feature.subFeatureList)
                AppFeaturesConstant.HISTORY ->
                    historyFeatures.parse(feature.subFeatureList)
                AppFeaturesConstant.VISUALIZATION_EFFECTS ->
                    visualizationFeatures.parse(feature.subFeatureList)
                AppFeaturesConstant.PWS_FEATURES ->
                    quickStartFeatures.parse(feature.subFeatureList)
                AppFeaturesConstant.FILTER_BAG_INDICATION ->
                    filterFeatures.parse(feature.subFeatureList)
                AppFeaturesConstant.PICK_UP ->
                    pickUpFeatures.parse(feature.subFeatureList)
                AppFeaturesConstant.IN_OUT_WATER ->
                    inOutWaterFeatures.parse(feature.subFeatureList)
                AppFeaturesConstant.TEMP ->
                    tempFeatures.parse(feature.subFeatureList)
                AppFeaturesConstant.WELCOME ->
                    welcomeFeatures.parse(feature.subFeatureList)

            }
        }
        // Runs after the loop with the full feature list, even when that list is empty.
        homeScreenFeatures.parse(this, featureData.featureList)

    }


}
