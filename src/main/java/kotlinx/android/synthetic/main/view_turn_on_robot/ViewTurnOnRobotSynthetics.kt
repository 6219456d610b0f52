// Stand-in for the kotlinx.android.synthetic plugin (absent from Kotlin 2.x): the views of
// R.layout.view_turn_on_robot that its callers name, looked up by id.
package kotlinx.android.synthetic.main.view_turn_on_robot

import androidx.fragment.app.Fragment
import com.cymeria.app.R
import com.cymeria.app.widget.ProgressButton
import kotlinx.android.synthetic.SyntheticViews

val Fragment.turn_on_action_btn get() = SyntheticViews.find<ProgressButton>(this, R.id.turn_on_action_btn)
