/*
 * Visualization tab screen that records a screen view in analytics when its view is created. It
 * then creates a presenter that sets up its tabs from the current features. onDestroy clears the
 * presenter's view reference.
 */
package app.visualization

import android.os.Bundle
import android.view.View
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsScreenViewType.VisualEffectScreen
import app.analytics.screen.Section.MainAlias
import app.home.TabsFragment

class VisualizationFragment : TabsFragment(), VisualizationView {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsManager.instance.trackScreen(VisualEffectScreen(MainAlias()))
        val visualizationPresenter = VisualizationPresenterImpl()
        // Assigned before attachView, which builds the tabs at once by casting this fragment to
        // TabsFragment.
        presenter = visualizationPresenter
        visualizationPresenter.attachView(this)
    }

    override fun onDestroy() {
        presenter?.onDetach()
        super.onDestroy()
    }

    var presenter: VisualizationPresenter? = null



}
