// Stand-in for the kotlinx.android.synthetic plugin (absent from Kotlin 2.x): the views of
// R.layout.fragment_manual_drive that its callers name, looked up by id.
package kotlinx.android.synthetic.main.fragment_manual_drive

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.cymeria.app.R
import com.cymeria.app.widget.joystick.ViewJoystick
import kotlinx.android.synthetic.SyntheticViews

/**
 * Each read goes through the fragment's current root view. It gives null before onCreateView has
 * returned a view and again after that view is destroyed, so callbacks that can outlive the view
 * need "?.".
 */
val Fragment.joystickView get() = SyntheticViews.find<ViewJoystick>(this, R.id.joystickView)
val Fragment.tilt_switch get() = SyntheticViews.find<SwitchCompat>(this, R.id.tilt_switch)
val Fragment.headlights_seekbar get() = SyntheticViews.find<SeekBar>(this, R.id.headlights_seekbar)
/**
 * Each arrow is a separate lookup by id. Reading all four searches the view tree four times, so
 * code that touches them often can keep the results in locals.
 */
val Fragment.top_arrow get() = SyntheticViews.find<ImageView>(this, R.id.top_arrow)
val Fragment.bottom_arrow get() = SyntheticViews.find<ImageView>(this, R.id.bottom_arrow)
val Fragment.right_arrow get() = SyntheticViews.find<ImageView>(this, R.id.right_arrow)
val Fragment.left_arrow get() = SyntheticViews.find<ImageView>(this, R.id.left_arrow)
val Fragment.joystick_content get() = SyntheticViews.find<FrameLayout>(this, R.id.joystick_content)
val Fragment.headlights_main_container get() = SyntheticViews.find<LinearLayout>(this, R.id.headlights_main_container)
val Fragment.manual_drive_main_container get() = SyntheticViews.find<LinearLayout>(this, R.id.manual_drive_main_container)
/**
 * If the layout's view under this id is not a FrameLayout, the read fails on the cast.
 */
val Fragment.manual_drive_loader_container get() = SyntheticViews.find<FrameLayout>(this, R.id.manual_drive_loader_container)
