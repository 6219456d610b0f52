/*
 * Defines named user properties that AnalyticsManager.trackUserProperty passes to Firebase
 * setUserProperty. Each subclass fixes the property name and turns its constructor argument into
 * the text value once, when the object is created. Unlike the metadata classes, values are not
 * recomputed later.
 */
package app.analytics.screen

import app.scan.LogUtils

/**
 * propertyValue is non-null, so each subclass must produce text even from nullable input.
 */
abstract class AnalyticsUserProperty(
    open val propertyName: String,
    open val propertyValue: String,
) {
    override fun toString(): String {
        return "(userProperty='$propertyName', value='$propertyValue')"
    }

    /**
     * Adds a prefix, so "13" is sent as "Android_13".
     */
    class OsVersionProperty(osVersion: String) : AnalyticsUserProperty(
        propertyName = "OS_version",
        propertyValue = "Android_$osVersion",
    )

    class DeviceProperty(device: String) : AnalyticsUserProperty(
        propertyName = "device",
        propertyValue = device,
    )

    class ConnectionTypeProperty(connectionType: String) : AnalyticsUserProperty(
        propertyName = "connection_type",
        propertyValue = connectionType,
    )

    class NetworkNameProperty(networkName: String) : AnalyticsUserProperty(
        propertyName = "network_name",
        propertyValue = networkName,
    )

    /**
     * Sent as "true" or "false".
     */
    class WeeklySettingsProperty(isWeeklySettings: Boolean) : AnalyticsUserProperty(
        propertyName = "weekly_settings",
        propertyValue = isWeeklySettings.toString(),
    )

    class AppOnSameNetworkProperty(appOnSameNetwork: Boolean) : AnalyticsUserProperty(
        propertyName = "app_on_same_network",
        propertyValue = appOnSameNetwork.toString(),
    )

    /**
     * Takes a nullable Double, and the text sent, including for null, is whatever
     * LogUtils.getTopic returns.
     */
    class LocationLatProperty(locationLat: Double?) : AnalyticsUserProperty(
        propertyName = "location_lat",
        propertyValue = LogUtils.getTopic(locationLat),
    )

    class LocationLongProperty(locationLong: Double?) : AnalyticsUserProperty(
        propertyName = "location_long",
        propertyValue = LogUtils.getTopic(locationLong),
    )
}
