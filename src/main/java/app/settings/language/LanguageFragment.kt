/*
 * Shows the selectable languages in a vertical list and acts as the view for a
 * LanguagePresenterImpl. onViewCreated sets up the list's layout manager and divider, then creates
 * the presenter and attaches itself, which starts the load. The presenter then calls back into
 * showLoading, showLanguages, showErrorDialog and refreshView. Picks made in the adapter go to the
 * presenter, and onDetach detaches the presenter and dismisses the error dialog.
 */
package app.settings.language

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.FeatureProvider
import app.home.BaseHomeFragment
import app.scan.DividerItemDecoration
import app.ui.dialog2.AppDialogs
import com.cymeria.app.R
import com.cymeria.app.data.model.LanguageModel
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.module.main.home.HomeActivity

class LanguageFragment : BaseHomeFragment(), LanguageView {

    var presenter: LanguagePresenter? = null
    var adapter: LanguageAdapter? = null
    var loadingDialog: Dialog? = null
    var errorDialog: Dialog? = null

    override fun showLanguages(languages: List<LanguageModel>) {
        // Each call builds a new adapter, which replaces any list shown before.
        adapter = LanguageAdapter(requireContext(),
            languages,
            object : LanguageAdapter.OnLanguageClickListener {
                override fun onLanguageClick(position: Int, languageSelected: LanguageModel) {
                    presenter?.onLanguageSelected(position, languageSelected)
                }
            })
        // If the fragment's view is already gone, the adapter is kept but not attached to any
        // list.
        view?.findViewById<RecyclerView>(R.id.fragment_language_list)?.adapter = adapter
    }

    override fun showErrorDialog(title: Int, message: Int) {
        errorDialog = AppDialogs.showSimpleDialog(
            context,
            null,
            title,
            message,
            R.string.ok,
            null
        )
    }

    override fun refreshView() {
        // The cast throws if the fragment is hosted by any activity other than HomeActivity.
        val activity = activity as HomeActivity
        activity.setupTabs(
            FeatureProvider.getHomeTabs(),
            RobotRepository.getInstance().robot.information.isSmartVision
        )
        // Refresh with new Languages
        val currentFragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_content)
        // The content fragment is detached and then reattached, so its view is built again and
        // picks up the new language.
        if (currentFragment != null) {
            // The detach commits at once so that it completes before the attach. The state-loss
            // variants let both run even after the activity has saved its state.
            activity.supportFragmentManager.beginTransaction().detach(currentFragment)
                .commitNowAllowingStateLoss()
            activity.supportFragmentManager.beginTransaction().attach(currentFragment)
                .commitAllowingStateLoss()
        }
    }

    override fun showLoading(display: Boolean, title: Int, message: Int) {
        // A new dialog is created each time it is shown, with the title and message passed in.
        if (display) {
            // The old dialog is dismissed before the field is overwritten, because otherwise it
            // would stay on screen with no reference left to close it.
            loadingDialog?.dismiss()
            loadingDialog = AppDialogs.createLoadingDialog(context,
                title,
                message)
        }
        // When display is false this closes whatever dialog was made last, and does nothing if
        // none was made.
        if (display) loadingDialog?.show()
        else loadingDialog?.dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        errorDialog?.dismiss()
        // The presenter disposes its subscriptions and drops its reference to this fragment.
        presenter?.onDetach()
        showArrowToolbar(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view?.findViewById<RecyclerView>(R.id.fragment_language_list)?.layoutManager =
            LinearLayoutManager(context)
        this.view?.findViewById<RecyclerView>(R.id.fragment_language_list)
            ?.addItemDecoration(DividerItemDecoration(ContextCompat.getDrawable(requireContext(),
                R.drawable.languages_divider)!!
            ))

        // The presenter is created only after the list has its layout manager, because attaching
        // starts the load that ends in showLanguages.
        presenter = LanguagePresenterImpl().apply {
            attachView(this@LanguageFragment)
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_language
    }
}
