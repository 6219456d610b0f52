/*
 * Base for welcome center panels. After the view is created it inflates a shared unavailable view,
 * then calls the subclass's smart-vision or standard builder depending on the robot. Subclasses
 * put their content into the welcome_center frame through setContainerView.
 */
package app.ui.welcome.center

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.base.BaseFragment
import com.cymeria.app.R
import com.cymeria.app.data.source.robot.RobotRepository
import java.io.Serializable

abstract class WelcomeCenterFragment : BaseFragment(), Serializable {

    private var container: FrameLayout? = null
    private var unavailableView: View? = null

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_welcome_center
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container = view.findViewById(R.id.welcome_center)
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        unavailableView = inflater.inflate(R.layout.pool_map_is_unavailable, null, false)
        if (RobotRepository.getInstance().robot.information.isSmartVision)
            showSmartVisionView()
        else
            showStandardView()
    }

    /**
     * Does nothing for a null view or before onViewCreated has found the container; by default the
     * frame's previous children are removed so only the new view remains, while clearExisting
     * false stacks it on top.
     */
    internal fun setContainerView(view: View?, clearExisting: Boolean = true) {
        if (view == null) return
        if (clearExisting)
            container?.removeAllViews()

        container?.addView(view)
    }

    abstract fun showSmartVisionView()

    abstract fun showStandardView()

    fun showUnavailableView() {
        setContainerView(unavailableView)
    }

    companion object {}
}
