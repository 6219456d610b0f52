/*
 * Defines key/value pairs that are copied into analytics bundles. Each subclass fixes its key and,
 * except for CustomMetaData, overrides `value` with a getter that reads the robot or user
 * repository on every access. Values therefore reflect state at the moment a bundle is built or
 * the object is printed, not when it was created.
 */
package app.analytics.screen

import app.user.profile.UserRepository
import com.cymeria.app.data.model.CommunicationType
import com.cymeria.app.data.source.robot.RobotRepository

/**
 * Subclasses pass only a key, so the base value stays null and their getter override supplies the
 * real value. Equality is identity, so a Set can hold two entries with the same key, and the later
 * one wins in the Bundle.
 */
abstract class AnalyticsMetaData(
    open val key: String,
    open val value: String? = null,
) {
    override fun toString(): String {
        return "AnalyticsMetaData(key='$key', value=$value)"
    }

    class CustomMetaData(
        key: String,
        value: String?
    ) : AnalyticsMetaData(
        key = key,
        value = value
    )

    object InternetConnectionMetaData : AnalyticsMetaData("internet_connection") {
        /**
         * "true" when the communication type is CLOUD, "false" otherwise.
         */
        override val value: String?
            get() = (RobotRepository.getInstance().communicationType == CommunicationType.CLOUD).toString()
    }

    class UserEmailMetaData : AnalyticsMetaData("user_email") {
        /**
         * Set by a caller that tracks a given address; while null, the getter reads the current
         * user's email on every call.
         */
        @JvmField var cachedEmail: String? = null
        override val value: String?
            get() = cachedEmail ?: UserRepository.instance.user?.email
    }

    class RobotFamilyMetaData : AnalyticsMetaData("robot_family") {
        override val value: String?
            get() = RobotRepository.getInstance().robot?.robotData?.robotFamily
    }

    class BleRssiMetaData : AnalyticsMetaData("ble_rssi") {
        /**
         * toString on a nullable receiver gives the text "null" when there is no robot, instead of
         * a null value.
         */
        override val value: String?
            get() = RobotRepository.getInstance().robot?.currentRSSIForAnalytics.toString()
    }

    class WifiRssiMetaData : AnalyticsMetaData("wifi_rssi") {
        override val value: String?
            get() = RobotRepository.getInstance().robot?.information?.wifiRssi
    }

    class SerialNumberMetaData : AnalyticsMetaData("serial_number") {
        override val value: String?
            get() = RobotRepository.getInstance().robot?.serialNumber
    }
}
