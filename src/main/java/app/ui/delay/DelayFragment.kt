/*
 * Hosts the delay tabs: each created view gets a fresh DelayHostPresenter, which is detached again
 * when the view is destroyed.
 */
package app.ui.delay

import android.os.Bundle
import android.view.View
import app.home.TabsFragment

open class DelayFragment : TabsFragment(), DelayView {

    var presenter : DelayPresenter? = null
    override fun onDestroyView() {
        // Assumes onViewCreated ran first; presenter is null before that.
        presenter!!.onDetach()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!"app".contains("tech"))
            showArrowToolbar(false)
        presenter = DelayHostPresenter()
        presenter!!.attachView(this)
    }
}
