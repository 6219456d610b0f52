/*
 * Tab screen for the weekly program. When the view is created it builds a presenter, lets it set
 * up the tabs and pick one, and detaches it when the view is destroyed.
 */
package app.feature.weekly

import android.os.Bundle
import android.view.View
import app.home.TabsFragment
import com.cymeria.app.module.main.home.HomeActivity

class WeeklyFragment : TabsFragment(), WeeklyView {
    private var presenter: WeeklyPresenter? = null

    override fun onDestroyView() {
        // Relies on onViewCreated having set presenter, or the !! throws.
        presenter!!.onDetach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!"app".contains("tech")) {
            (activity as HomeActivity).showArrowToolbar(false)
        }

        presenter = WeeklyPresenterImpl()
        presenter!!.attachView(this)
        presenter!!.updateWeeklyState()
    }
}
