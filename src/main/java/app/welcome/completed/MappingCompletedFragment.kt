/*
 * Shows the mapping-completed screen, and a MappingPresenter drives it through the MappingView
 * callbacks. When the view is created, the fragment wires the finish button to
 * FinishClickListener, creates a MappingCompletedPresenter and attaches itself. Attaching at once
 * sets the button label and the bottom text, so the view must already exist. When the view is
 * destroyed, the presenter is detached before the view goes away.
 */
package app.welcome.completed

import android.os.Bundle
import android.view.View
import app.base.BaseFragment
import com.cymeria.app.R
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomTextView

class MappingCompletedFragment : BaseFragment(), MappingView {
     lateinit var presenter: MappingPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<CustomButton>(R.id.finish_mapping_btn).setOnClickListener(FinishClickListener(this))
        // A fresh presenter is made for each created view, so the lateinit field is set before any
        // click can run FinishClickListener.
        presenter = MappingCompletedPresenter()
        presenter.attachView(this)
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_welcome_mapping_completed
    }

    /**
     * Used when the robot's pws state is 1: the button reads "watch it live" and the bottom text
     * is shown; showDone reverses both.
     */
    override fun showWatchLive() {
        requireView().findViewById<CustomButton>(R.id.finish_mapping_btn).setText(R.string.watch_it_live)
        setBottomTextVisible(true)
    }

    /**
     * GONE, not INVISIBLE, so the hidden text takes no layout space.
     */
    fun setBottomTextVisible(visible: Boolean) {
        requireView().findViewById<CustomTextView>(R.id.mapping_completed_bottom_text).setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun showDone() {
        requireView().findViewById<CustomButton>(R.id.finish_mapping_btn).setText(R.string.done)
        setBottomTextVisible(false)
    }

    override fun showMapFile(mapFilePath: String?) {
    }

    override fun onDestroyView() {
        // Detaching first unregisters from EventBus and stops the pool-map load, so no callback
        // reaches a view being torn down.
        presenter.onDetach()
        super.onDestroyView()

    }

    companion object {
            const val ZERO = 0
    }
}
