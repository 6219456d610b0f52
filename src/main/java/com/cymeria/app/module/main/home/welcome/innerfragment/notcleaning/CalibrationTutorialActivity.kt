/*
 * Calibration tutorial screen: onCreate, after the base class setup, hides the toolbar logo and
 * attaches listener objects built with this activity to the back arrow, help item, done button and
 * red-light checkbox. It then clears the preference that asks for the welcome calibration
 * tutorial.
 */
package com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning

import android.os.Bundle
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageButton

import com.cymeria.app.R
import com.cymeria.app.widget.CustomCheckBox
import com.cymeria.app.widget.CustomTextView

import app.scan.LogUtils
import app.base.BaseActivity
import app.cleaning.cycle.BackClickListener
import app.cleaning.cycle.CalibrationDoneClickListener
import app.cleaning.cycle.CalibrationDoneToggleListener
import app.cleaning.cycle.ContactUsActivityClickListener
import app.bootstrap.prefs.AppPreferences

class CalibrationTutorialActivity: BaseActivity() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_calibration_tutorial
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogUtils.hide(findViewById<AppCompatImageButton>(R.id.toolbar_logo_tech))
        findViewById<ImageButton>(R.id.toolbar_arrow).setOnClickListener(BackClickListener(this))
        findViewById<LinearLayout>(R.id.toolbar_help).setOnClickListener(ContactUsActivityClickListener(this))

        findViewById<CustomTextView>(R.id.calibration_done_btn_ctv).setOnClickListener(CalibrationDoneClickListener(this))
        findViewById<CustomCheckBox>(R.id.red_light_indicator_CB).setOnCheckedChangeListener(CalibrationDoneToggleListener(this))

        // This is stored on every creation, not only when done is pressed, so opening this screen
        // once is enough to keep the flag false.
        AppPreferences.instance.put("need_to_show_welcome_calibration_tutorial", false)
    }
}
