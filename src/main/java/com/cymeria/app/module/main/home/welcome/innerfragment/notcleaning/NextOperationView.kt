/*
 * Compact card for the next operation: it inflates its own layout into itself, and each
 * RobotHomeMarker setter looks up one text view and fills it. The title and mode go through
 * TranslationManager, and the time is formatted with formatClockTime.
 */
package com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.cymeria.app.R
import com.cymeria.app.data.model.Time
import com.cymeria.app.widget.CustomTextView

import app.ui.util.formatClockTime
import app.bootstrap.TranslationManager
import app.cleaning.cycle.RobotHomeMarker

class NextOperationView(context: Context, attrs: AttributeSet): RelativeLayout(context, attrs),
    RobotHomeMarker {

    init {
        // Passing this as the parent attaches the inflated views as children, which is what lets
        // the setters find them by id.
        inflate(context, R.layout.fragment_welcome_not_cleaning_operation_next_item, this)
    }


    override fun setCleaningMode(cleaningMode: Int) {
        findViewById<CustomTextView>(R.id.next_operation_description).text = TranslationManager.instance.translateRes(cleaningMode)
    }

    override fun setTime(time: Time) {
        findViewById<CustomTextView>(R.id.next_operation_time).text = formatClockTime(time.date)
    }

    override fun setTitle(title: Int) {
        findViewById<CustomTextView>(R.id.next_operation_title).text = TranslationManager.instance.translateRes(title)
    }
}
