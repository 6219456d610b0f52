/*
 * Stores the visualization view and fills its tabs with the visualization feature's tabs for the
 * robot's vision type.
 */
package app.visualization

import app.bootstrap.FeatureProvider
import app.home.TabsFragment
import com.cymeria.app.data.model.appfeatures.tabitem.TabItem
import java.util.ArrayList

class VisualizationPresenterImpl : VisualizationPresenter {
    var view: VisualizationView? = null
    fun attachView(view: VisualizationView) {
        this.view = view
        (view as TabsFragment).setupTabs(
            FeatureProvider.currentFeatures?.visualizationFeatures
                ?.provideTabs(
                    FeatureProvider.robotRepository.robot.information.isSmartVision
                ) ?: ArrayList<TabItem>()
        )
    }

    override fun onDetach() {
        view = null
    }
}
