/*
 * Describes the screen views passed to AnalyticsManager.trackScreen. Each subclass fixes the
 * screen name, takes the screen type from a Section's `name` or a fixed string, and attaches one
 * of the metadata sets. trackScreen copies the name and type into the Bundle as "screen_name" and
 * "screen_type" and then adds each metadata pair. Because the metadata objects compute values on
 * read, a screen-view object can be created early and tracked later without sending stale values.
 */
package app.analytics.screen

import app.analytics.screen.AnalyticsMetaDataSet.FullRobotMetaDataSet
import app.analytics.screen.AnalyticsMetaDataSet.UserEmailBleRssiSet

/**
 * metaData is a var, so a caller can replace the set after construction, and trackScreen uses
 * whatever is current when it runs.
 */
abstract class AnalyticsScreenViewType(
    open val screenName: String,
    open val screenType: String,
    open var metaData: Set<AnalyticsMetaData>
) {

    /**
     * Uses a fixed type string rather than a Section, so every splash view reports the same type.
     */
    class SplashScreen() : AnalyticsScreenViewType(
        screenName = "splash",
        screenType = "splash",
        metaData = FullRobotMetaDataSet().metaDataSet
    )

    /**
     * `screenType` comes from the section's `name`, so one screen name reports different
     * inner pages.
     */
    class WelcomeScreen(innerPage: Section) : AnalyticsScreenViewType(
        screenName = "welcome",
        screenType = innerPage.name,
        metaData = FullRobotMetaDataSet().metaDataSet
    )

    class CycleTimeScreen(innerPage: Section) : AnalyticsScreenViewType(
        screenName = "cycle_time",
        screenType = innerPage.name,
        metaData = FullRobotMetaDataSet().metaDataSet
    )

    class WeeklySettingsScreen(innerPage: Section) : AnalyticsScreenViewType(
        screenName = "weekly_settings",
        screenType = innerPage.name,
        metaData = FullRobotMetaDataSet().metaDataSet
    )

    /**
     * Carries only the email and BLE RSSI keys, without the robot family, serial number or WiFi
     * RSSI of the full set.
     */
    class ScanQrScreen() : AnalyticsScreenViewType(
        screenName = "scan_qr",
        screenType = "scan",
        metaData = UserEmailBleRssiSet().metaDataSet,
    )

    class SearchForRobotsScreen(innerPage: Section) : AnalyticsScreenViewType(
        screenName = "search_for_robots",
        screenType = innerPage.name,
        metaData = UserEmailBleRssiSet().metaDataSet,
    )

    class PersonalizeScreen(innerPage: Section) : AnalyticsScreenViewType(
        screenName = "personalize",
        screenType = innerPage.name,
        metaData = UserEmailBleRssiSet().metaDataSet,
    )

    class SupportScreen(innerPage: Section) : AnalyticsScreenViewType(
        screenName = "support",
        screenType = innerPage.name,
        metaData = FullRobotMetaDataSet().metaDataSet
    )

    /**
     * Sends an empty string as "screen_type" rather than leaving the key out.
     */
    class CleaningModesScreen() : AnalyticsScreenViewType(
        screenName = "cleaning_modes",
        screenType = "",
        metaData = FullRobotMetaDataSet().metaDataSet
    )

    class VisualEffectScreen(innerPage: Section) : AnalyticsScreenViewType(
        screenName = "visual_effect",
        screenType = innerPage.name,
        metaData = FullRobotMetaDataSet().metaDataSet
    )

    class DelaySettingsScreen(innerPage: Section) : AnalyticsScreenViewType(
        screenName = "delay_settings",
        screenType = innerPage.name,
        metaData = FullRobotMetaDataSet().metaDataSet
    )

    class ManualDriveScreen(innerPage: Section) : AnalyticsScreenViewType(
        screenName = "manual_drive",
        screenType = innerPage.name,
        metaData = FullRobotMetaDataSet().metaDataSet
    )

    class ContactUsScreen(innerPage: Section) : AnalyticsScreenViewType(
        screenName = "contact_us",
        screenType = innerPage.name,
        metaData = FullRobotMetaDataSet().metaDataSet
    )

    class NetworkSensingScreen(innerPage: Section) : AnalyticsScreenViewType(
        screenName = "network_sensing",
        screenType = innerPage.name,
        metaData = FullRobotMetaDataSet().metaDataSet
    )

    /**
     * Printing metaData calls each entry's toString, which reads its value getter and so queries
     * the repositories.
     */
    override fun toString(): String {
        return "AnalyticsScreenViewTypes(" +
                "screenName='$screenName', " +
                "screenType='$screenType', " +
                "metadata=$metaData" +
                ")"
    }
}
