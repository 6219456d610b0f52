/*
 * Keeps on/off flags for eight quick-start features in a map keyed by each QuickStartEnum's bit
 * number. It moves them between three forms: the map itself, one packed byte (parse reads it,
 * getData writes it) and a FeaturesAdapterItem. The weekly frequencies are three separate flags.
 * Both changeWeeklyFeature and setFeaturesAdapterItem call disableAll first, so at most one weekly
 * flag is set afterwards. Filter status is the one flag that disableAll leaves alone.
 */
package com.cymeria.app.data.model.robot

import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.FeaturesAdapterItem
import app.scan.ByteUtils

class EnabledFeatures {
    /**
     * Every known bit starts as false, so the three weekly keys read with !! below are always
     * present. changeFeature(bit, ...) can add keys outside these eight, and getData and
     * disableAll then treat them like the rest.
     */
    var enabledFeaturesList= HashMap<Int, Boolean>(8).apply {

        this[QuickStartEnum.WEEKLY_EVERY_DAY.bit] = false
        this[QuickStartEnum.WEEKLY_EVERY_2_DAYS.bit] = false
        this[QuickStartEnum.WEEKLY_EVERY_3_DAYS.bit] = false
        this[QuickStartEnum.DELAY.bit] = false
        this[QuickStartEnum.FILTER_STATUS.bit] = false
        this[QuickStartEnum.FLOOR_ONLY.bit] = false
        this[QuickStartEnum.SHORT_MODE.bit] = false
        this[QuickStartEnum.PICKUP_MODE.bit] = false
    }

    fun isWeeklyFeatureEnable(): Boolean {
        // True when any one of the three weekly frequencies is on.
        return enabledFeaturesList[QuickStartEnum.WEEKLY_EVERY_DAY.bit]!!
                || enabledFeaturesList[QuickStartEnum.WEEKLY_EVERY_2_DAYS.bit]!!
                || enabledFeaturesList[QuickStartEnum.WEEKLY_EVERY_3_DAYS.bit]!!
    }

    fun isDelayEnable(): Boolean {
        return getFeatureEnable(QuickStartEnum.DELAY.bit)
    }

    fun isFilterStatusEnable(): Boolean {
        return getFeatureEnable(QuickStartEnum.FILTER_STATUS.bit)
    }

    fun isFloorEnable(): Boolean {
        return getFeatureEnable(QuickStartEnum.FLOOR_ONLY.bit)
    }

    fun isPickupEnable(): Boolean {
        return getFeatureEnable(QuickStartEnum.PICKUP_MODE.bit)
    }

    fun isShortEnable(): Boolean {
        return getFeatureEnable(QuickStartEnum.SHORT_MODE.bit)
    }

    fun isWeekly1DayEnable(): Boolean {
        return getFeatureEnable(QuickStartEnum.WEEKLY_EVERY_DAY.bit)
    }

    fun isWeekly2DayEnable(): Boolean {
        return getFeatureEnable(QuickStartEnum.WEEKLY_EVERY_2_DAYS.bit)
    }

    fun isWeekly3DayEnable(): Boolean {
        return getFeatureEnable(QuickStartEnum.WEEKLY_EVERY_3_DAYS.bit)
    }

    private fun getFeatureEnable(position: Int): Boolean {
        // An absent key reads as false here, whereas get returns null for it.
        return enabledFeaturesList[position]?:false
    }

    fun changeFeature(quickStartEnum: QuickStartEnum, isEnable:Boolean){
        enabledFeaturesList[quickStartEnum.bit] = isEnable
    }

    /**
     * Writes any Int key, including one that is not a QuickStartEnum bit.
     */
    fun changeFeature(bit:Int, isEnable:Boolean){
        enabledFeaturesList[bit] = isEnable
    }

    fun changeWeeklyFeature(weeklyTriggerBy: Int) {
        // Clearing first also turns off delay, floor, short and pickup, not only the other weekly
        // flags.
        disableAll()
        // The index is zero-based: 1 sets only the every-2-days flag, and a value outside 0..2
        // leaves every flag off except filter status.
        when (weeklyTriggerBy) {
            0 -> {
                enabledFeaturesList[QuickStartEnum.WEEKLY_EVERY_DAY.bit] = true
            }
            1 -> {
                enabledFeaturesList[QuickStartEnum.WEEKLY_EVERY_2_DAYS.bit] = true
            }
            2 -> {
                enabledFeaturesList[QuickStartEnum.WEEKLY_EVERY_3_DAYS.bit] = true
            }
        }

    }

    // Clears every feature except the filter status
    fun disableAll() {
        for (bitValue in enabledFeaturesList.keys) {
            if (bitValue != QuickStartEnum.FILTER_STATUS.bit) {
                enabledFeaturesList[bitValue] = false
            }
        }
    }

    fun get(quickStartEnum: QuickStartEnum): Boolean? {
        return enabledFeaturesList[quickStartEnum.bit]
    }

    fun get(bit:Int): Boolean? {
        return enabledFeaturesList[bit]
    }


    override fun toString(): String {
        return "EnabledFeatures(enabledFeaturesList=$enabledFeaturesList)"
    }

    fun parse(data: Byte) {
        // Overwrites all eight known flags from the matching bit of data; keys added through
        // changeFeature(bit, ...) keep their values.
        enabledFeaturesList[QuickStartEnum.WEEKLY_EVERY_DAY.bit] =
                ByteUtils.isBitSet(data.toInt(), QuickStartEnum.WEEKLY_EVERY_DAY.bit)
        enabledFeaturesList[QuickStartEnum.WEEKLY_EVERY_2_DAYS.bit] =
                ByteUtils.isBitSet(data.toInt(), QuickStartEnum.WEEKLY_EVERY_2_DAYS.bit)
        enabledFeaturesList[QuickStartEnum.WEEKLY_EVERY_3_DAYS.bit] =
                ByteUtils.isBitSet(data.toInt(), QuickStartEnum.WEEKLY_EVERY_3_DAYS.bit)
        enabledFeaturesList[QuickStartEnum.DELAY.bit] =
                ByteUtils.isBitSet(data.toInt(), QuickStartEnum.DELAY.bit)
        enabledFeaturesList[QuickStartEnum.FILTER_STATUS.bit] =
                ByteUtils.isBitSet(data.toInt(), QuickStartEnum.FILTER_STATUS.bit)
        enabledFeaturesList[QuickStartEnum.FLOOR_ONLY.bit] =
                ByteUtils.isBitSet(data.toInt(), QuickStartEnum.FLOOR_ONLY.bit)
        enabledFeaturesList[QuickStartEnum.SHORT_MODE.bit] =
                ByteUtils.isBitSet(data.toInt(), QuickStartEnum.SHORT_MODE.bit)
        enabledFeaturesList[QuickStartEnum.PICKUP_MODE.bit] =
                ByteUtils.isBitSet(data.toInt(), QuickStartEnum.PICKUP_MODE.bit)

    }

    // Packs the bits of all enabled features into a single byte
    fun getData() :Byte{
        // Only true entries reach setBit, so an all-false map packs to 0.
        val active = enabledFeaturesList.filter { (_: Int, value: Boolean) -> value }
        var data = 0.toByte()
        active.entries.forEach { entry ->
            data = ByteUtils.setBit(entry.key, data)
        }
        return data
    }

    fun setFeaturesAdapterItem(featuresAdapterItem: FeaturesAdapterItem) {
        // Because everything is cleared first, a weekly timer that is off, or a frequency other
        // than 1, 2 or 3, leaves all three weekly flags false.
        disableAll()
        if(FeaturesAdapterItem.isFeatureEnable(featuresAdapterItem.weeklyTimer.status)){
            // Frequency here is one-based, unlike the zero-based index of changeWeeklyFeature: 1
            // means every day and 3 means every three days.
            when (featuresAdapterItem.weeklyTimer.frequency) {
                1 -> {
                    enabledFeaturesList[QuickStartEnum.WEEKLY_EVERY_DAY.bit] = true
                }
                2 -> {
                    enabledFeaturesList[QuickStartEnum.WEEKLY_EVERY_2_DAYS.bit] = true
                }
                3 -> {
                    enabledFeaturesList[QuickStartEnum.WEEKLY_EVERY_3_DAYS.bit] = true
                }
            }
        }
        enabledFeaturesList[QuickStartEnum.DELAY.bit] = FeaturesAdapterItem.isFeatureEnable(featuresAdapterItem.delay)
        // Filter status survives disableAll but is overwritten here from the item.
        enabledFeaturesList[QuickStartEnum.FILTER_STATUS.bit] = FeaturesAdapterItem.isFeatureEnable(featuresAdapterItem.filterStatus)
        enabledFeaturesList[QuickStartEnum.FLOOR_ONLY.bit] = FeaturesAdapterItem.isFeatureEnable(featuresAdapterItem.floor)
        enabledFeaturesList[QuickStartEnum.SHORT_MODE.bit] = FeaturesAdapterItem.isFeatureEnable(featuresAdapterItem.shortMode)
        enabledFeaturesList[QuickStartEnum.PICKUP_MODE.bit] = FeaturesAdapterItem.isFeatureEnable(featuresAdapterItem.pickup)
    }
}
