/*
 * Defines the fixed set of quick-start options. Each nested subclass passes string resources and a
 * QuickStartEnum bit to the private secondary constructor, which turns them into translated text.
 * bitValue and isSelected stay mutable for later selection changes. Weekly is the only option with
 * sub-items, the three timer intervals.
 */
package com.cymeria.app.data.model.appfeatures.quickstart

import androidx.annotation.StringRes
import com.cymeria.app.R
import com.cymeria.app.data.model.robot.QuickStartEnum
import app.bootstrap.TranslationManager

abstract class QuickStartItem private constructor(
   val title: String,
   val description: String,
   var bitValue: Int,
   var isSelected: Boolean = false,
   var quickStartSubList: ArrayList<QuickStartSubItem>? = null

) {
   /**
    * Strings are translated when each instance is created, so the text follows the language active
    * at that moment.
    */
   private constructor(
      @StringRes titleRes: Int,
      @StringRes descriptionRes: Int,
      bit: Int,
      quickStartSubList: ArrayList<QuickStartSubItem>? = null
   ) : this(
      title = TranslationManager.translateResId(titleRes),
      description = TranslationManager.translateResId(descriptionRes),
      bitValue = bit,
      isSelected = false,
      quickStartSubList = quickStartSubList
   )

   class FloorOnly : QuickStartItem(
      R.string.clean_mode_type_floor_only,
      R.string.quick_start_floor_only_description,
      QuickStartEnum.FLOOR_ONLY.bit,
      null
   )

   class FastMode : QuickStartItem(
      R.string.clean_mode_type_fast,
      R.string.quick_start_fast_mode_description,
      QuickStartEnum.SHORT_MODE.bit,
      null
   )

   class PickupMode : QuickStartItem(
      R.string.quick_start_pickup_mode,
      R.string.quick_start_pickup_description,
      QuickStartEnum.PICKUP_MODE.bit,
      null
   )

   class DelayMode : QuickStartItem(
      R.string.quick_start_delay_mode,
      R.string.quick_start_delay_description,
      QuickStartEnum.DELAY.bit,
      null
   )

   /**
    * Starts with the every-day bit, the same one EverDayTimer carries. Each instance gets its own
    * new sub-item list.
    */
   class Weekly : QuickStartItem(
       R.string.quick_start_weekly_timer,
       R.string.quick_start_weekly_timer_description,
       QuickStartEnum.WEEKLY_EVERY_DAY.bit,
       arrayListOf(QuickStartSubItem.EverDayTimer(), QuickStartSubItem.EverTowDaysTimer(), QuickStartSubItem.EverThreeDaysTimer())
   )
}
