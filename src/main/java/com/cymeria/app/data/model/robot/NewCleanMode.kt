/*
 * Models the robot's cleaning modes as a sealed hierarchy, where each subclass fixes its string
 * and drawable resources, a byte code used over BLE and a string code used with the cloud. The
 * companion builds one instance of each subclass by reflection and maps an incoming BLE byte or
 * cloud string back to a mode, falling back to a new Unknown. Equality and hashing use only the
 * BLE byte, so separately created instances of the same mode compare equal. Estimates and the
 * Regular and AllSurfaces titles read live data from the RobotRepository singleton, so it must be
 * set up before those are called.
 */
package com.cymeria.app.data.model.robot

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cymeria.app.R
import com.cymeria.app.data.source.robot.RobotRepository
import java.io.Serializable
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.isSubclassOf

/**
 * Title is an open var so that subclasses can compute it, and featureControl defaults to "both"
 * and stays mutable on every instance.
 */
sealed class NewCleanMode(
    @StringRes open var title: Int,
    @param:StringRes val description: Int,
    @param:DrawableRes val drawable: Int,
    @param:DrawableRes val chooseCleanModeDrawableNonSmart: Int,
    @param:DrawableRes val chooseCleanModeDrawableSmart: Int,
    val bleValue: Byte,
    val cloudValue: String,
    var featureControl: String = "both"
) : Serializable {
    /**
     * Only bleValue counts, so Regular and AllSurfaces (both 1) are equal, and hashCode matches
     * this rule, giving -1 for Unknown and -2 for Empty.
     */
    override fun equals(other: Any?): Boolean = other is NewCleanMode && other.bleValue == this.bleValue
    override fun hashCode(): Int = bleValue.toInt()
    override fun toString(): String = "NewCleanMode('$cloudValue')"

    /**
     * An invalid cycle time yields a new Empty instance, which equals any other Empty because both
     * carry -2.
     */
    fun getCleanMode(isValidCycleTime: Boolean): NewCleanMode = if (isValidCycleTime) this else getEmpty()

    /**
     * Delegates to the repository's estimate table with this mode as the key, so the repository
     * instance must already exist.
     */
    fun getEstimate() = RobotRepository.getInstance().robot.information.cleaningModesEstimate.getCleaningModesEstimateCloud(this)

    /**
     * Appends the smart-state suffix: ("ic_cm_cove", true) gives "ic_cm_cove_smart_on" and false
     * gives "ic_cm_cove_smart_off".
     */
    fun getDrawableString(isSmart: Boolean, drawableName: String): String = drawableName + "_" + if (isSmart) "smart_on" else "smart_off"



    class Regular : NewCleanMode(
        R.string.clean_mode_type_regular,
        R.string.regular_mode_description,
        R.drawable.ic_cm_all_surfaces,
        R.drawable.ic_cm_all_surfaces_smart_off,
        R.drawable.ic_cm_all_surfaces_smart_on,
        1,
        "all"
    ) {
        private var ownTitle = R.string.clean_mode_type_custom
        /**
         * The getter derives the title from the robot's isSmartVision flag alone, giving
         * all-surface when it is true and regular otherwise.
         */
        override var title: Int
            get() = if (RobotRepository.getInstance() != null && RobotRepository.getInstance().robot.information.isSmartVision) R.string.clean_mode_type_all_surface else R.string.clean_mode_type_regular
            set(value) {
                ownTitle = value
            }
    }

    /**
     * Shares bleValue 1 and cloud value "all" with Regular, so a lookup by either code returns
     * whichever of the two comes first in cleanModeList.
     */
    class AllSurfaces : NewCleanMode(
        R.string.clean_mode_type_all_surface,
        R.string.regular_mode_description,
        R.drawable.ic_cm_all_surfaces,
        R.drawable.ic_cm_all_surfaces_smart_off,
        R.drawable.ic_cm_all_surfaces_smart_on,
        1,
        "all"
    ) {
        private var ownTitle = R.string.clean_mode_type_custom
        override var title: Int
            get() = if (RobotRepository.getInstance() != null && RobotRepository.getInstance().robot.information.isSmartVision) R.string.clean_mode_type_all_surface else R.string.clean_mode_type_regular
            set(value) {
                ownTitle = value
            }
    }

    class Fast : NewCleanMode(
        R.string.clean_mode_type_fast,
        R.string.fast_mode_description,
        R.drawable.ic_cm_fast_mode,
        R.drawable.ic_cm_fast_mode_smart_off,
        R.drawable.ic_cm_fast_mode_smart_on,
        2,
        "short"
    )

    class Cove : NewCleanMode(
        R.string.clean_mode_type_cove,
        R.string.smart_cove_mode_description,
        R.drawable.ic_cm_cove,
        R.drawable.ic_cm_cove_smart_off,
        R.drawable.ic_cm_cove_smart_on,
        3,
        "cove"
    )

    class FloorOnly : NewCleanMode(
        R.string.clean_mode_type_floor_only,
        R.string.floor_mode_description,
        R.drawable.ic_cm_floor_only,
        R.drawable.ic_cm_floor_only_smart_off,
        R.drawable.ic_cm_floor_only_smart_on,
        4,
        "floor"
    )

    class WaterLine : NewCleanMode(
        R.string.clean_mode_type_water_line,
        R.string.water_line_mode_description,
        R.drawable.ic_cm_water_line,
        R.drawable.ic_cm_water_line_smart_off,
        R.drawable.ic_cm_water_line_smart_on,
        5,
        "water"
    )

    class UltraClean : NewCleanMode(
        R.string.clean_mode_type_ultra_clean,
        R.string.ultra_clean_mode_description,
        R.drawable.ic_cm_ultra_clean,
        R.drawable.ic_cm_ultra_clean_smart_off,
        R.drawable.ic_cm_ultra_clean_smart_on,
        6,
        "ultra"
    )

    class Spot : NewCleanMode(
        R.string.clean_mode_type_spot_clean,
        R.string.spot_mode_description,
        R.drawable.ic_cm_spot_cleaning,
        R.drawable.ic_cm_spot_cleaning_smart_off,
        R.drawable.ic_cm_spot_cleaning_smart_on,
        7,
        "spot"
    )

    class WallOnly : NewCleanMode(
        R.string.clean_mode_type_walls_only,
        R.string.wall_mode_description,
        R.drawable.ic_cm_wall,
        R.drawable.ic_cm_wall_smart_off,
        R.drawable.ic_cm_wall_smart_on,
        8,
        "wall"
    )

    class TicTac : NewCleanMode(
        R.string.clean_mode_type_tictac,
        R.string.tictac_mode_description,
        R.drawable.ic_cm_custom,
        R.drawable.ic_cm_custom_smart_off,
        R.drawable.ic_cm_custom_smart_on,
        9,
        "tictac"
    )

    class Custom : NewCleanMode(
        R.string.clean_mode_type_custom,
        R.string.clean_mode_custom_description,
        R.drawable.ic_cm_custom,
        R.drawable.ic_cm_custom_smart_off,
        R.drawable.ic_cm_custom_smart_on,
        10,
        "custom"
    )

    class PickUp : NewCleanMode(
        R.string.pickup_alert_title,
        R.string.pickup_alert_title,
        R.drawable.ic_cm_custom,
        R.drawable.ic_cm_custom_smart_off,
        R.drawable.ic_cm_custom_smart_on,
        11,
        "pickup"
    )

    /**
     * Returned for unmatched codes, and its -1 byte also lets getState(-1) resolve to it.
     */
    class Unknown : NewCleanMode(
        R.string.unknown,
        R.string.unknown,
        R.drawable.ic_cm_custom,
        R.drawable.ic_cm_custom_smart_off,
        R.drawable.ic_cm_custom_smart_on,
        -1,
        "unknown"
    )

    class Empty : NewCleanMode(
        R.string.empty_placeholder,
        R.string.empty_placeholder,
        R.drawable.ic_cm_custom,
        R.drawable.ic_cm_custom_smart_off,
        R.drawable.ic_cm_custom_smart_on,
        -2,
        "empty"
    )

    companion object {
        // One instance of every nested clean mode class, created by reflection
        val cleanModeList = NewCleanMode::class.nestedClasses.filter {
            it.isSubclassOf(NewCleanMode::class)
        }.map { it.createInstance() as NewCleanMode }

        fun getState(bleValue: Byte): NewCleanMode = cleanModeList.firstOrNull { it.bleValue == bleValue } ?: Unknown()
        // Cloud codes are compared ignoring case, so "COVE" yields Cove, and no match yields a
        // fresh Unknown.
        fun getState(cloudValue: String): NewCleanMode = cleanModeList.firstOrNull { it.cloudValue.equals(cloudValue, ignoreCase = true) } ?: Unknown()

        fun getPickup(): NewCleanMode = PickUp()

        fun getEmpty(): NewCleanMode = Empty()

        const val DEFAULT_ESTIMATE = 2.0
    }
}
