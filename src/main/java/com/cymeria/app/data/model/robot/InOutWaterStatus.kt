/*
 * Models whether the robot is in water, as reported either over BLE as a byte code or by the cloud
 * as a string. Each state carries title, subtitle and icon resources, plus flags for showing an
 * arrow or enabling a popup. Both getState overloads search one reflectively built list of the
 * nested subclasses and fall back to a new Unknown. Equality and hashing use only cloudValue, so
 * separately created instances of the same state compare equal.
 */
package com.cymeria.app.data.model.robot

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cymeria.app.R
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.isSubclassOf

@Suppress("JAVA_CLASS_ON_COMPANION")
sealed class InOutWaterStatus(
    val bleValue: Byte,
    val cloudValue: String,
    @param:StringRes open var title: Int,
    @param:StringRes open var subTitle: Int,
    @param:DrawableRes val drawable: Int,
    val shouldShowArrow: Boolean = false,
    val enablePopup: Boolean = false
) {
    class False : InOutWaterStatus(
        0x00,
        "false",
        R.string.outside,
        R.string.robot_state,
        R.drawable.ic_robot_state
    )

    class True :
        InOutWaterStatus(0x01, "true", R.string.in_water, R.string.robot_state, R.drawable.ic_robot_state_in_water)

    /**
     * Unknown is also the fallback for lookups that match nothing. It equals any list entry of the
     * same kind because equals compares only cloudValue.
     */
    class Unknown : InOutWaterStatus(
        0x02,
        "unknown",
        R.string.empty_placeholder,
        R.string.robot_state,
        R.drawable.ic_robot_state
    )

    class Error : InOutWaterStatus(
        0x03,
        "error",
        R.string.empty_placeholder,
        R.string.robot_state,
        R.drawable.ic_robot_state_error,
        enablePopup = true
    )

    class NoPBaro :
        InOutWaterStatus(0x04, "noPBaro", R.string.calibrate_now, R.string.robot_state, R.drawable.ic_robot_state, shouldShowArrow = true)

    class Loading : InOutWaterStatus(
        0x0F,
        "loading",
        R.string.empty_placeholder,
        R.string.robot_state_loading,
        R.drawable.ic_robot_state
    )

    /**
     * Only cloudValue is compared; bleValue and the mutable title and subTitle are ignored, so a
     * state whose titles were changed still equals a fresh one. hashCode uses the same field to
     * stay consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InOutWaterStatus) return false

        if (cloudValue != other.cloudValue) return false

        return true
    }

    override fun hashCode(): Int {
        return cloudValue.hashCode()
    }

    override fun toString(): String {
        return "InOutWaterStatus(cloudValue='$cloudValue, bleValue=${bleValue}')"
    }


    companion object {
        /**
         * Built once, on first access to the companion, with one instance per nested subclass;
         * each subclass needs a no-argument constructor for createInstance.
         */
        private val inOutWaterStatusList =
            InOutWaterStatus::class
                .nestedClasses
                .filter { it.isSubclassOf(InOutWaterStatus::class) }
                .map { it.createInstance() as InOutWaterStatus }

        /**
         * For example, 0x0F returns the Loading entry, while 0x05 matches nothing and returns a
         * new Unknown.
         */
        fun getState(bleValue: Byte): InOutWaterStatus {
            return inOutWaterStatusList.firstOrNull { it.bleValue == bleValue }
                ?: Unknown()
        }

        /**
         * The match is case-sensitive. A null argument matches no entry, since every entry has a
         * non-null string, so it yields Unknown.
         */
        fun getState(cloudValue: String?): InOutWaterStatus {
            return inOutWaterStatusList.firstOrNull { it.cloudValue == cloudValue }
                ?: Unknown()
        }
    }
}
