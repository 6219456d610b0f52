/*
 * Wide variant of the next-operation card, with the same setter flow as NextOperationView but its
 * own layout and view ids; the two share the RobotHomeMarker interface and the formatting helper.
 */
package com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.cymeria.app.R
import com.cymeria.app.data.model.Time
import com.cymeria.app.widget.CustomTextView

import app.scan.LogUtils
import app.ui.util.formatClockTime
import app.bootstrap.TranslationManager
import app.cleaning.cycle.RobotHomeMarker

class NextOperationWideView(context: Context, attrs: AttributeSet): RelativeLayout(context, attrs), RobotHomeMarker {

    init {
        inflate(context, R.layout.fragment_welcome_not_cleaning_operation_next_wide_item, this)
    }

    /**
     * Each setter looks the view up again rather than caching it, so it can be called any number
     * of times after construction and the last value wins.
     */
    override fun setCleaningMode(cleaningMode: Int) {
        findViewById<CustomTextView>(R.id.next_operation_wide_description).text = TranslationManager.instance.translateRes(cleaningMode)
    }

    /**
     * Time formatting lives in formatClockTime, so this view and NextOperationView format times
     * the same way.
     */
    override fun setTime(time: Time) {
        findViewById<CustomTextView>(R.id.next_operation_wide_time).text = formatClockTime(time.date)
    }

    override fun setTitle(title: Int) {
        findViewById<CustomTextView>(R.id.next_operation_wide_title).text = TranslationManager.instance.translateRes(title)
    }
}
