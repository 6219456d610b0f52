// Stand-in for the kotlinx.android.synthetic plugin (absent from Kotlin 2.x): the views of
// R.layout.activity_contact_us that its callers name, looked up by id.
package kotlinx.android.synthetic.main.activity_contact_us

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.Spinner
import com.cymeria.app.R
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomEditText
import com.cymeria.app.widget.CustomTextView
import com.cymeria.app.widget.ProgressButton
import kotlinx.android.synthetic.SyntheticViews

/**
 * Each getter below calls findViewById afresh on every read and caches nothing, so the result
 * follows the activity's current content view. A read before setContentView, or for an id the
 * layout lacks, gives null.
 */
val Activity.toolbar_contact_us get() = SyntheticViews.find<LinearLayout>(this, R.id.toolbar_contact_us)
val Activity.toolbar_logo_tech get() = SyntheticViews.find<ImageView>(this, R.id.toolbar_logo_tech)
val Activity.toolbar_logo_arrow_space get() = SyntheticViews.find<Space>(this, R.id.toolbar_logo_arrow_space)
/**
 * The type argument sets the cast applied when the property is read. A view of another class under
 * this id fails that cast at the read, while null passes through it.
 */
val Activity.contact_us_progressButton get() = SyntheticViews.find<ProgressButton>(this, R.id.contact_us_progressButton)
val Activity.subject_spinner get() = SyntheticViews.find<Spinner>(this, R.id.subject_spinner)
/**
 * The editors here, and the error texts and under-lines further down, are each found by their own
 * id. Nothing in this file ties an editor to its error text or under-line, so the caller has to
 * pair them.
 */
val Activity.robot_serial_edit_text get() = SyntheticViews.find<CustomEditText>(this, R.id.robot_serial_edit_text)
val Activity.phone_number_edit_text get() = SyntheticViews.find<CustomEditText>(this, R.id.phone_number_edit_text)
val Activity.description_edit_text get() = SyntheticViews.find<CustomEditText>(this, R.id.description_edit_text)
val Activity.call_us_btn get() = SyntheticViews.find<CustomButton>(this, R.id.call_us_btn)
val Activity.description_error get() = SyntheticViews.find<CustomTextView>(this, R.id.description_error)
val Activity.robot_serial_error get() = SyntheticViews.find<CustomTextView>(this, R.id.robot_serial_error)
val Activity.subject_error get() = SyntheticViews.find<CustomTextView>(this, R.id.subject_error)
/**
 * Typed as plain View, so the caller can use only View members unless it casts the result itself.
 */
val Activity.subject_under_line get() = SyntheticViews.find<View>(this, R.id.subject_under_line)
val Activity.robot_serial_under_line get() = SyntheticViews.find<View>(this, R.id.robot_serial_under_line)
val Activity.description_under_line get() = SyntheticViews.find<View>(this, R.id.description_under_line)
