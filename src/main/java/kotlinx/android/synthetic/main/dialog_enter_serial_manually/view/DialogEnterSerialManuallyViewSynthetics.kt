// Stand-in for the kotlinx.android.synthetic plugin (absent from Kotlin 2.x): the views of
// R.layout.dialog_enter_serial_manually that its callers name, looked up by id.
package kotlinx.android.synthetic.main.dialog_enter_serial_manually.view

import android.view.View
import android.widget.ImageView
import com.cymeria.app.R
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomEditText
import com.cymeria.app.widget.CustomTextView
import kotlinx.android.synthetic.SyntheticViews

val View.dialog_enter_serial_serialET get() = SyntheticViews.find<CustomEditText>(this, R.id.dialog_enter_serial_serialET)
val View.dialog_enter_serial_confirm get() = SyntheticViews.find<CustomTextView>(this, R.id.dialog_enter_serial_confirm)
val View.dialog_enter_serial_cancel get() = SyntheticViews.find<CustomButton>(this, R.id.dialog_enter_serial_cancel)
val View.dialog_enter_serial_closeIV get() = SyntheticViews.find<ImageView>(this, R.id.dialog_enter_serial_closeIV)
val View.dialog_enter_serial_errorTV get() = SyntheticViews.find<CustomTextView>(this, R.id.dialog_enter_serial_errorTV)
