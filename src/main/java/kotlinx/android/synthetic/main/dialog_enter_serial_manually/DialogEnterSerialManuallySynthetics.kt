// Stand-in for the kotlinx.android.synthetic plugin (absent from Kotlin 2.x): the views of
// R.layout.dialog_enter_serial_manually that its callers name, looked up by id.
package kotlinx.android.synthetic.main.dialog_enter_serial_manually

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.cymeria.app.R
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomEditText
import com.cymeria.app.widget.CustomTextView
import kotlinx.android.synthetic.SyntheticViews

val Fragment.dialog_enter_serial_serialET get() = SyntheticViews.find<CustomEditText>(this, R.id.dialog_enter_serial_serialET)
val Fragment.dialog_enter_serial_confirm get() = SyntheticViews.find<CustomTextView>(this, R.id.dialog_enter_serial_confirm)
val Fragment.dialog_enter_serial_cancel get() = SyntheticViews.find<CustomButton>(this, R.id.dialog_enter_serial_cancel)
val Fragment.dialog_enter_serial_closeIV get() = SyntheticViews.find<ImageView>(this, R.id.dialog_enter_serial_closeIV)
val Fragment.dialog_enter_serial_errorTV get() = SyntheticViews.find<CustomTextView>(this, R.id.dialog_enter_serial_errorTV)
