/*
 * Shows the details of one cleaning cycle taken from the fragment arguments, acting as the view
 * for a HistoryDetailPresenter. onCreate reads the cycle, and onViewCreated finds the child pool
 * map fragment, creates a HistoryDetailPresenter2 and passes it the cycle. The presenter then
 * calls the show and set methods below, each of which fills or toggles views looked up by id.
 * showContent starts loading the pool map, while the dialog kept in loadingDialog is opened by
 * hideProgress and closed by hideButton.
 */
package app.history.detail

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.bootstrap.TranslationManager
import app.util.hide
import app.util.setVisible
import app.util.show
import app.util.setVisible as showIf
import app.home.BaseHomeFragment
import app.ui.dialog2.AppDialogs
import app.ui.welcome.center.PoolMapErrorConsumer
import app.ui.welcome.center.PoolMapLoadAction
import com.cymeria.app.R
import com.cymeria.app.data.model.robot.FilterStatus
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.module.main.home.welcome.innerfragment.centerfragment.HistoryDetailsPoolFragment
import com.cymeria.app.widget.CustomTextView
import io.reactivex.disposables.CompositeDisposable

class HistoryDetailFragment : BaseHomeFragment(), HistoryDetailView {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Holds the dialog created in hideProgress so that a later hideButton call can dismiss the
     * same instance; null until hideProgress runs.
     */
    var loadingDialog: Dialog? = null
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Assigned in onViewCreated before the presenter is attached, because attach can call
     * showContent straight away, and showContent dereferences this field with !!.
     */
    var detailsFragment: HistoryDetailsPoolFragment? = null
    var presenter: HistoryDetailPresenter? = null
    /**
     * Null when there are no arguments or when the stored value is not a CycleHistoryItem;
     * showCycle returns early on null and showContent then skips loading.
     */
    var cycleHistoryItem: CycleHistoryItem? = null

    override fun getFragmentLayoutId(): Int = R.layout.fragment_history_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The value is stored under the class name, and the safe cast yields null instead of
            // throwing if the stored value has another type.
            cycleHistoryItem = arguments?.getSerializable(CycleHistoryItem::class.java.name) as? CycleHistoryItem
        } else {
            childFragmentManager.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The hard cast requires a HistoryDetailsPoolFragment hosted in R.id.pool_group; any other
        // fragment or none there throws.
        detailsFragment = childFragmentManager.findFragmentById(R.id.pool_group) as HistoryDetailsPoolFragment
        presenter = HistoryDetailPresenter2 ()
        // attach comes before showCycle, because showCycle returns at once while the presenter has
        // no view.
        presenter?.attach(this)
        presenter?.showCycle(cycleHistoryItem)
    }

    override fun onDestroyView() {
        // onDetach drops the presenter's view reference and clears its subscriptions, so link
        // results that arrive later are not handled against this view.
        presenter?.onDetach()
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter?.onDetach()
        super.onDestroy()
    }

    override fun showTitle(time: String) {
        view?.findViewById<CustomTextView>(R.id.history_item_time)?.text = time
    }

    override fun setRefreshing(refreshing: Boolean) {
        // Toggles the coverage group; the presenter always passes true.
        view?.findViewById<Group>(R.id.history_item_coverage_group)?.setVisible(refreshing)
    }

    override fun showStatusText(textRes: Int, iconRes: Int) {
        view?.findViewById<CustomTextView>(R.id.history_item_cleaning_status)?.text = TranslationManager.translateRes(textRes)
        showCleaningIcon(iconRes)
        // The link view stays hidden here and is shown only by showCard.
        requireView().findViewById<View>(R.id.history_item_cleaning_link).hide()
    }

    override fun showSubtitle(subtitle: String?) {
        requireView().findViewById<CustomTextView>(R.id.history_item_cleaning_mode).text = subtitle
    }

    override fun showFilterStatus(filterStatus: FilterStatus) {
        requireView().findViewById<View>(R.id.history_item_filter_state_label).show()
        requireView().findViewById<View>(R.id.history_item_filter_state).show()
        requireView().findViewById<CustomTextView>(R.id.history_item_filter_state).text = TranslationManager.translateRes(filterStatus.stateName)
        val drawable = ResourcesCompat.getDrawable(resources, filterStatus.imageIndicator, null)
        // setCompoundDrawables draws nothing unless bounds are set, so the indicator is sized to a
        // square of the padding_medium_plus dimension.
        drawable?.setBounds(0, 0, resources.getDimension(R.dimen.padding_medium_plus).toInt(), resources.getDimension(R.dimen.padding_medium_plus).toInt())
        requireView().findViewById<CustomTextView>(R.id.history_item_filter_state_label).setCompoundDrawables(drawable, null, null, null)
    }

    override fun showImage(coverage: String?) {
        view?.findViewById<CustomTextView>(R.id.history_item_coverage)?.text = coverage
    }

    override fun showDescription(description: String?) {
        view?.findViewById<CustomTextView>(R.id.history_item_cycle_time)?.text = description
    }

    override fun showMessageWithCode(triggeredBy: String?, icon: Int) {
        view?.findViewById<CustomTextView>(R.id.history_item_triggered_by)?.text = triggeredBy
        // The intrinsic-bounds variant sizes the icon from the resource itself, so no explicit
        // bounds are needed here.
        view?.findViewById<CustomTextView>(R.id.history_item_triggered_by_label)
            ?.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
    }

    override fun showLabels(textRes: Int, iconRes: Int) {
        view?.findViewById<CustomTextView>(R.id.history_item_smart_label)
            ?.setTextWithTranslation(textRes)
        val drawable = ContextCompat.getDrawable(requireContext(), iconRes)
        view?.findViewById<CustomTextView>(R.id.history_item_smart_label)
            ?.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    override fun setButtonVisible(visible: Boolean) {
        view?.findViewById<CustomTextView>(R.id.history_item_smart_label)?.showIf(visible)
    }

    override fun setDividerVisible(visible: Boolean) {
        view?.findViewById<Group>(R.id.history_item_weekly_timer_group)?.setVisible(visible)
    }

    override fun showHeaderAndBody(header: String?, body: String?) {
        view?.findViewById<CustomTextView>(R.id.history_item_weekly_timer_label)?.text = header
        view?.findViewById<CustomTextView>(R.id.history_item_weekly_timer)?.text = body
    }

    override fun showCard(title: String, subtitle: String, link: String, icon: Int) {
        view?.findViewById<CustomTextView>(R.id.history_item_cleaning_status)?.text = title
        showCleaningIcon(icon)
        requireView().findViewById<View>(R.id.history_item_cleaning_link).show()
        // The whole subtitle is underlined, from index 0 to its length, so the link reads as
        // clickable.
        requireView().findViewById<TextView>(R.id.history_item_cleaning_link).setText(SpannableString(subtitle).apply {
            setSpan(UnderlineSpan(), 0, subtitle.length, 0)
        })
        // A click passes the link string from the server response to HistoryLinkClickListener
        // along with this fragment.
        view?.findViewById<TextView>(R.id.history_item_cleaning_link)?.setOnClickListener(HistoryLinkClickListener(this, link))
    }

    override fun hideButton() {
        // Does nothing if hideProgress never ran.
        loadingDialog?.dismiss()
    }

    override fun showLoading() {
        // Hides the filter label and value that showFilterStatus makes visible; the presenter
        // calls this when no indicator should be shown.
        requireView().findViewById<View>(R.id.history_item_filter_state_label).hide()
        requireView().findViewById<View>(R.id.history_item_filter_state).hide()
    }

    override fun showAction(totalWaterFiltered: String) {
        requireView().findViewById<CustomTextView>(R.id.history_total_water_filtered).text = totalWaterFiltered
    }

    override fun showWarning(totalDistanceCoverage: String) {
        requireView().findViewById<CustomTextView>(R.id.history_item_estimate_distance_coverage).text = totalDistanceCoverage
    }

    override fun hideProgress() {
        // The dialog is created, shown and stored in one step; if createLoadingDialog returns
        // null, nothing is shown and loadingDialog becomes null.
        loadingDialog = AppDialogs.createLoadingDialog(context, R.string.loading_data, R.string.please_wait)?.also { it.show() }
    }

    override fun showContent() {
        // Hands the cycle to the pool map fragment and loads its cycle files
        detailsFragment!!.cycleHistoryItem = cycleHistoryItem
        // Throws if called before onViewCreated has assigned detailsFragment.
        val poolFragment = detailsFragment!!
        if (poolFragment.cycleHistoryItem != null) {
            // The subscription is stored on the pool fragment, not in a disposable here, and the
            // load action and error consumer update that fragment.
            poolFragment.loadDisposable = RobotRepository.getInstance().loadCycleFiles(poolFragment.cycleHistoryItem!!)
                .subscribe(PoolMapLoadAction(poolFragment), PoolMapErrorConsumer(poolFragment))
        }
    }

    /**
     * Sizes the status icon to a square of the padding_medium22 dimension, because
     * setCompoundDrawables needs explicit bounds; showStatusText and showCard both use it.
     */
    fun showCleaningIcon(icon: Int) {
        val drawable = ResourcesCompat.getDrawable(resources, icon, null)
        drawable?.setBounds(
            0,
            0,
            resources.getDimension(R.dimen.padding_medium22).toInt(),
            resources.getDimension(R.dimen.padding_medium22).toInt()
        )
        view?.findViewById<CustomTextView>(R.id.history_item_cleaning_status)?.setCompoundDrawables(drawable, null, null, null)
    }
}
