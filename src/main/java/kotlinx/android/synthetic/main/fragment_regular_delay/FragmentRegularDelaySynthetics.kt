// Stand-in for the kotlinx.android.synthetic plugin (absent from Kotlin 2.x): the views of
// R.layout.fragment_regular_delay that its callers name, looked up by id.
package kotlinx.android.synthetic.main.fragment_regular_delay

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.cymeria.app.R
import com.cymeria.app.widget.AppCircleChooserView
import com.cymeria.app.widget.CustomTextView
import kotlinx.android.synthetic.SyntheticViews

val Fragment.appCircleChooserView get() = SyntheticViews.find<AppCircleChooserView>(this, R.id.appCircleChooserView)
val Fragment.start_time_contianer get() = SyntheticViews.find<LinearLayout>(this, R.id.start_time_contianer)
val Fragment.time_label get() = SyntheticViews.find<CustomTextView>(this, R.id.time_label)
val Fragment.time_counter get() = SyntheticViews.find<CustomTextView>(this, R.id.time_counter)
