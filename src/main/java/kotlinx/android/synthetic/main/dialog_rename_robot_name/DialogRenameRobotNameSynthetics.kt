// Stand-in for the kotlinx.android.synthetic plugin (absent from Kotlin 2.x): the views of
// R.layout.dialog_rename_robot_name that its callers name, looked up by id.
package kotlinx.android.synthetic.main.dialog_rename_robot_name

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.cymeria.app.R
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomEditText
import com.cymeria.app.widget.ProgressButton
import kotlinx.android.synthetic.SyntheticViews

val Fragment.dialog_robot_rename_serialET get() = SyntheticViews.find<CustomEditText>(this, R.id.dialog_robot_rename_serialET)
val Fragment.dialog_robot_rename_confirm get() = SyntheticViews.find<ProgressButton>(this, R.id.dialog_robot_rename_confirm)
val Fragment.dialog_robot_rename_cancel get() = SyntheticViews.find<CustomButton>(this, R.id.dialog_robot_rename_cancel)
val Fragment.dialog_robot_rename_closeIV get() = SyntheticViews.find<ImageView>(this, R.id.dialog_robot_rename_closeIV)
