// Stand-in for the kotlinx.android.synthetic plugin (absent from Kotlin 2.x): the views of
// R.layout.fragment_visualization_effects_led that its callers name, looked up by id.
package kotlinx.android.synthetic.main.fragment_visualization_effects_led

import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.cymeria.app.R
import kotlinx.android.synthetic.SyntheticViews

/**
 * Every read searches the fragment's root view anew, as the other fragment lookups do. It gives
 * null while the fragment has no view.
 */
val Fragment.led_brightness_view get() = SyntheticViews.find<LinearLayout>(this, R.id.led_brightness_view)
val Fragment.led_settings_radio_group get() = SyntheticViews.find<RadioGroup>(this, R.id.led_settings_radio_group)
/**
 * The getter casts to RadioButton, so the view under this id must be a RadioButton, a subclass of
 * it, or null for the read to succeed.
 */
val Fragment.check_box_blinking get() = SyntheticViews.find<RadioButton>(this, R.id.check_box_blinking)
val Fragment.led_check_box_always_on get() = SyntheticViews.find<RadioButton>(this, R.id.led_check_box_always_on)
val Fragment.check_box_disco get() = SyntheticViews.find<RadioButton>(this, R.id.check_box_disco)
/**
 * Typed as CheckBox, so the view under this id must be a CheckBox or a subclass of it. Any other
 * class fails when the property is read.
 */
val Fragment.enable_led_switch get() = SyntheticViews.find<CheckBox>(this, R.id.enable_led_switch)
val Fragment.brightness_seekbar get() = SyntheticViews.find<SeekBar>(this, R.id.brightness_seekbar)
