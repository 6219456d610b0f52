/*
 * Describes the fill states of a filter, each with a byte code, a percent range, an exact basic
 * percent, and UI string, color and drawable resources. The companion turns a byte or a percent
 * into one of these states and falls back to Unknown when nothing matches.
 * getFilterAccordingFilterFeature picks the advanced, basic or full/not-full mapping from
 * FeatureProvider's current filter features and the robot's isSmartVision flag. Equality is by
 * bleValue alone, so two instances of the same subclass compare equal, which the when branches in
 * getFilterFullAlmostFull rely on.
 */
package com.cymeria.app.data.model.robot

import com.cymeria.app.data.source.robot.RobotRepository
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.cymeria.app.R

import app.bootstrap.FeatureProvider

import java.io.Serializable

import kotlin.reflect.full.createInstance
import kotlin.reflect.full.isSubclassOf

sealed class FilterStatus(
    val analyticsName: String,
    @StringRes val stateName: Int,
    val bleValue: Byte,
    val minPercentClean: Int,
    val maxPercentClean: Int,
    val basicPercentClean: Int,
    @ColorRes val color: Int,
    @DrawableRes val imageIndicator: Int,
    @DrawableRes val image: Int,
    @StringRes val help: Int = R.string.how_to_clean,
    @StringRes val title: Int,
    @StringRes val message: Int,
    @StringRes val link: Int = R.string.filter_reset,
    val shouldShowIndicator: Boolean = true
) : Serializable {
    /**
     * Raw percent last stored by getFilterAccordingFilterFeature; it stays -1 otherwise.
     */
    var value: Int = FAKE_VALUE

    /**
     * createInstance needs a no-argument constructor, so every nested subclass must keep one, or
     * building the list throws when the companion is first used.
     */
    companion object {
        /**
         * -1 marks an unused range, basic percent or resource id; getBasicState skips any state
         * whose basicPercentClean equals it.
         */
        private const val FAKE_VALUE = -1

        // One instance of every nested subclass, created by reflection
        private val filterStatusList = FilterStatus::class.nestedClasses.toList()
            .filter { it.isSubclassOf(FilterStatus::class) }
            .map { it.createInstance() as FilterStatus }

        /**
         * Byte 0x04 gives the listed Full. A code with no match, such as 0x07, gives a new
         * Unknown, while -1 matches the listed Unknown itself.
         */
        fun getState(bleValue: Byte): FilterStatus =
            filterStatusList.firstOrNull { filter -> filter.bleValue == bleValue } ?: Unknown()

        /**
         * The ranges do not overlap: 0 Empty, 1–25 PartiallyFull, 26–74 GettingFull, 75–99
         * AlmostFull, 100 Full, 101 Fault, 102 NotAvailable. For example, 50 gives GettingFull and
         * 150 gives a new Unknown.
         */
        fun getAdvancedState(percentClean: Int): FilterStatus =
            filterStatusList.firstOrNull { filter ->
                filter.minPercentClean <= percentClean && filter.maxPercentClean >= percentClean
            } ?: Unknown()

        /**
         * Only Unknown (255), Empty (0), Full (100), Fault (101) and NotAvailable (102) have a
         * basic percent, so an in-between value such as 50 gives a new Unknown.
         */
        fun getBasicState(percentClean: Int): FilterStatus =
            filterStatusList.filter { filter ->
                filter.basicPercentClean != FAKE_VALUE
            }.firstOrNull { filter ->
                percentClean == filter.basicPercentClean
            } ?: Unknown()

        /**
         * Recognises only 100 and 101, and builds fresh instances on each call instead of taking
         * them from the list.
         */
        fun getFullNotFullState(percentClean: Int): FilterStatus =
            if (percentClean == Full().basicPercentClean) Full() else if (percentClean == Fault().basicPercentClean) Fault() else Unknown()

        /**
         * Unknown and NotAvailable are the states with the indicator turned off.
         */
        fun getHiddenIndicatorStates(): List<FilterStatus> = filterStatusList.filter { !it.shouldShowIndicator }

        fun getFilterAccordingFilterFeature(filterValue: Int): FilterStatus {
            // The modes are tried in the order advanced, basic, full/not-full. A null feature set
            // counts as not enabled, so with no features the result is Unknown.
            val filterStatus = when {
                FeatureProvider.currentFeatures?.filterFeatures?.isAdvanceEnabled(
                    RobotRepository.getInstance().robot.information.isSmartVision) == true -> getAdvancedState(filterValue)
                FeatureProvider.currentFeatures?.filterFeatures?.isBasicEnabled(
                    RobotRepository.getInstance().robot.information.isSmartVision) == true -> getBasicState(filterValue)
                FeatureProvider.currentFeatures?.filterFeatures?.isFullNotFullEnabled(
                    RobotRepository.getInstance().robot.information.isSmartVision) == true -> getFullNotFullState(filterValue)
                else -> Unknown()
            }

            // The list lookups return shared instances, so this value is also seen by anyone
            // holding the same state from an earlier call.
            filterStatus.value = filterValue
            return filterStatus
        }
    }

    override fun equals(other: Any?): Boolean = other is FilterStatus && other.bleValue == bleValue

    @StringRes
    fun getFilterFullAlmostFull(): Int? =
        if (FeatureProvider.isFilterEnabled()) when (this) {
            Full() -> R.string.filter_full
            AlmostFull() -> R.string.filter_almost_full
            else -> null
        }
        else null

    /**
     * Holds -1 in place of every drawable and text id except stateName and color, as NotAvailable
     * does.
     */
    class Unknown :
        FilterStatus(
            "unknown",
            R.string.unknown,
            (-1).toByte(),
            FAKE_VALUE,
            FAKE_VALUE,
            255,
            R.color.colorPrimary,
            imageIndicator = FAKE_VALUE,
            image = FAKE_VALUE,
            help = FAKE_VALUE,
            title = FAKE_VALUE,
            message = FAKE_VALUE,
            link = FAKE_VALUE,
            shouldShowIndicator = false
        )

    class Empty : FilterStatus(
        "empty",
        R.string.filter_state_name_empty,
        0x0,
        0,
        0,
        0,
        R.color.colorPrimary,
        R.drawable.ic_filter_empty,
        R.drawable.ic_filter_empty,
        title = R.string.filter_is_clean_title,
        message = R.string.filter_is_clean_message,
        link = FAKE_VALUE
    )

    class PartiallyFull : FilterStatus(
        "partially_full",
        R.string.filter_state_name_partialy_full,
        0x1,
        1,
        25,
        FAKE_VALUE,
        R.color.colorPrimary,
        R.drawable.ic_filter_partially_full,
        R.drawable.ic_filter_partially_full,
        title = R.string.filter_is_part_full_title,
        message = R.string.filter_is_part_full_message
    )

    class GettingFull : FilterStatus(
        "getting_full",
        R.string.filter_state_name_getting_full,
        0x2,
        26,
        74,
        FAKE_VALUE,
        R.color.colorPrimary,
        R.drawable.ic_filter_getting_full,
        R.drawable.ic_filter_getting_full,
        title = R.string.filter_is_getting_full_title,
        message = R.string.filter_is_getting_full_message
    )

    class AlmostFull : FilterStatus(
        "almost_full",
        R.string.filter_state_name_almost_full,
        0x3,
        75,
        99,
        FAKE_VALUE,
        R.color.colorPrimary,
        R.drawable.ic_filter_almost_full,
        R.drawable.ic_filter_almost_full,
        title = R.string.filter_is_almost_full_title,
        message = R.string.filter_is_almost_full_message
    )

    class Full : FilterStatus(
        "full",
        R.string.filter_state_name_full,
        0x4,
        100,
        100,
        100,
        R.color.colorPrimary,
        R.drawable.ic_filter_full,
        R.drawable.ic_filter_full,
        title = R.string.filter_is_full_title,
        message = R.string.filter_is_full_message
    )

    class Fault : FilterStatus(
        "fault",
        R.string.filter_state_name_fault,
        0x5,
        101,
        101,
        101,
        R.color.colorPrimary,
        R.drawable.ic_filter_error,
        R.drawable.ic_filter_error,
        title = R.string.filter_has_fault_title,
        message = R.string.filter_has_fault_message
    )

    class NotAvailable : FilterStatus(
        "not_available",
        R.string.filter_state_name_not_available,
        0x6,
        102,
        102,
        102,
        R.color.colorPrimary,
        imageIndicator = FAKE_VALUE,
        image = FAKE_VALUE,
        help = FAKE_VALUE,
        title = FAKE_VALUE,
        message = FAKE_VALUE,
        link = FAKE_VALUE,
        shouldShowIndicator = false
    )
}
