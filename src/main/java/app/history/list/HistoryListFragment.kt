/*
 * Shows a static list of history explanations in a RecyclerView. Once the view exists, it gets a
 * vertical LinearLayoutManager, and a HistoryListPresenterImpl is attached. The presenter calls
 * straight back into showItems with its entries, and showItems installs a new HistoryAboutAdapter
 * for them.
 */
package app.history.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.history.list.about.HistoryAboutAdapter
import app.history.list.about.HistoryAboutItem
import app.home.BaseHomeFragment
import com.cymeria.app.R

class HistoryListFragment : BaseHomeFragment(),
    HistoryListView {

    /**
     * Presenter.
     */
    private var presenter: HistoryListPresenter? = null

    override fun getFragmentLayoutId(): Int = R.layout.fragment_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // layout manager.
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        // presenter.
        presenter = HistoryListPresenterImpl().also { it.attach(this) }
    }

    /** {@inheritDoc} */
    override fun showItems(items: List<HistoryAboutItem>) {
        // Each call replaces the adapter rather than updating the existing one.
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = HistoryAboutAdapter(items, requireContext())
    }
}
