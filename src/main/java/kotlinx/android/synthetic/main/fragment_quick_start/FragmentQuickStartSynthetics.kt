// Stand-in for the kotlinx.android.synthetic plugin (absent from Kotlin 2.x): the views of
// R.layout.fragment_quick_start that its callers name, looked up by id.
package kotlinx.android.synthetic.main.fragment_quick_start

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cymeria.app.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.quick_start_recycler_view get() = SyntheticViews.find<RecyclerView>(this, R.id.quick_start_recycler_view)
