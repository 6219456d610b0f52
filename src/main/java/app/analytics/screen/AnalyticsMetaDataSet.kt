/*
 * Groups metadata objects into named sets that callers pass to tracking or use for screen views.
 * Each new set builds its own metadata instances, and their values are still read only when a
 * bundle is filled.
 */
package app.analytics.screen

abstract class AnalyticsMetaDataSet(
    open val metaDataSet: Set<AnalyticsMetaData>
) {
    /**
     * Holds the four entries of RobotMetaDataSet plus WiFi RSSI.
     */
    class FullRobotMetaDataSet : AnalyticsMetaDataSet(
        setOf(
            AnalyticsMetaData.UserEmailMetaData(),
            AnalyticsMetaData.RobotFamilyMetaData(),
            AnalyticsMetaData.BleRssiMetaData(),
            AnalyticsMetaData.WifiRssiMetaData(),
            AnalyticsMetaData.SerialNumberMetaData(),
        )
    )

    class RobotMetaDataSet : AnalyticsMetaDataSet(
        setOf(
            AnalyticsMetaData.UserEmailMetaData(),
            AnalyticsMetaData.RobotFamilyMetaData(),
            AnalyticsMetaData.BleRssiMetaData(),
            AnalyticsMetaData.SerialNumberMetaData(),
        )
    )

    class UserEmailBleRssiSet() : AnalyticsMetaDataSet(
        setOf(
            AnalyticsMetaData.UserEmailMetaData(),
            AnalyticsMetaData.BleRssiMetaData(),
        )
    )

    class UserEmailOnlySet : AnalyticsMetaDataSet(
        setOf(
            AnalyticsMetaData.UserEmailMetaData(),
        )
    )

    /**
     * Adds no keys, so only the fixed bundle keys are sent.
     */
    class EmptyMetaDataSet : AnalyticsMetaDataSet(
        emptySet()
    )

    /**
     * Has the same content as UserEmailOnlySet.
     */
    class InAppNotification : AnalyticsMetaDataSet(
        setOf(
            AnalyticsMetaData.UserEmailMetaData(),
        )
    )
}
