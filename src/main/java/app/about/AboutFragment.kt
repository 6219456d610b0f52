/*
 * Shows the app, robot, MLU and PWS version strings on an about screen. When its view is created
 * it logs a screen view, then creates an AboutPresenterImpl and attaches itself. attach then
 * pushes every version string back through the show methods straight away. Each show method looks
 * up its text view in the fragment's inflated view, so the view must exist by then.
 */
package app.about

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsScreenViewType
import app.analytics.screen.Section
import app.home.BaseHomeFragment
import com.cymeria.app.R
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.widget.CustomTextView

class AboutFragment : BaseHomeFragment(), AboutView {

    private var presenter: AboutPresenter? = null

  //#region Over-Rides
    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_about
    }

    @SuppressLint("SetTextI18n")
    override fun showAppVersion(version: String) {
        (view?.findViewById<View>(R.id.app_version_value) as CustomTextView).text = version
    }

    @SuppressLint("SetTextI18n")
    override fun showRobotVersion(version: String) {
        (view?.findViewById<View>(R.id.robot_version_value) as CustomTextView).text = version
    }

    @SuppressLint("SetTextI18n")
    override fun showMluVersion(version: String) {
        // If the cached robot information reports no smart capability, both the MLU label and its
        // value are hidden, but the value text is still assigned below.
        if (!RobotRepository.getInstance().robotCache.information.hasSmartCapability()) {
            (view?.findViewById<View>(R.id.mlu_version_value) as CustomTextView).visibility = View.GONE
            (view?.findViewById<View>(R.id.mlu_version) as CustomTextView).visibility = View.GONE
        }
        (view?.findViewById<View>(R.id.mlu_version_value) as CustomTextView).text = version
    }

    /**
     * This is not part of AboutView; the presenter reaches it by casting its view to
     * AboutFragment.
     */
    @SuppressLint("SetTextI18n")
    fun showPwsVersion(version: String) {
        (view?.findViewById<View>(R.id.pws_version_value) as CustomTextView).text = version
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsManager.instance.trackScreen(AnalyticsScreenViewType.SupportScreen(Section.About()))
        presenter = AboutPresenterImpl()
        presenter!!.attach(this)
    }
   //#endregion
}
