/*
 * Hosts the quick-start list screen. On view creation it sets a vertical layout manager, then
 * creates a presenter and attaches itself to it. The presenter pushes items back through
 * showQuickStartItems and updateQuickStartItems. Checkbox changes in the adapter go to the
 * presenter, which is detached before the base class tears the view down.
 */
package app.quickstart.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.BaseHomeFragment
import app.quickstart.list.ItemCheckedListenerAdapter
import app.quickstart.list.QuickStartAdapter
import com.cymeria.app.R
import com.cymeria.app.data.model.appfeatures.quickstart.QuickStartItem
import kotlinx.android.synthetic.main.fragment_quick_start.*

class QuickStartFragment : BaseHomeFragment(), QuickStartView {

    var presenter: QuickStartPresenter? = null
    @JvmField var adapter: QuickStartAdapter? = null

    override fun getFragmentLayoutId() = R.layout.fragment_quick_start

    override fun showQuickStartItems(list: List<QuickStartItem>) {
        adapter = QuickStartAdapter(list).apply {
            listener = ItemCheckedListenerAdapter { position, checked, value ->
                presenter?.onItemChecked(position, checked, value)
            }
        }
        quick_start_recycler_view?.adapter = adapter
    }

    override fun updateQuickStartItems(list: List<QuickStartItem>) {
        // The refresh task is posted to the recycler view's queue, so it runs later on the main
        // thread rather than inside the presenter's call.
        quick_start_recycler_view.post(ListRefreshTask(this, list))
    }

    override fun onDestroyView() {
        // Detaching first unregisters the presenter from the event bus and drops its view
        // reference before the views go away.
        presenter?.onDetach()
        super.onDestroyView()
        // Product flavor check
        if (!"app".equals("tech")) {
            showArrowToolbar(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        quick_start_recycler_view.layoutManager = LinearLayoutManager(context)
        // This comes after the layout manager is set because attachView calls showQuickStartItems
        // at once, and that assigns the adapter.
        presenter = QuickStartPresenterImpl()
        presenter?.attachView(this)
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
