/*
 * Shows the settings list and turns presenter decisions into navigation. onViewCreated gives the
 * RecyclerView a vertical LinearLayoutManager, builds a SettingsPresenter2 and attaches this
 * fragment along with the current connectivity indicator. The presenter then calls setSettings to
 * supply the rows, and each row click goes back to it through onSettingClicked. Most show methods
 * turn on the arrow toolbar and ask HomeActivity to switch to a target fragment. The calibration
 * tutorial and the terms open as separate activities instead. The presenter is detached in
 * onDestroy.
 */
package app.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.BaseHomeFragment
import app.scan.PermissionCallback
import app.settings.language.LanguageFragment
import app.settings.network.NetworkFragment
import personalization.PersonalizationFragment
import app.profile.edit.EditProfileFragment
import app.quickstart.ui.QuickStartFragment
import app.pelroza.PelroZaFragment
import app.warranty.settings.WarrantySettingsFragment
import app.ui.dialog2.AppDialogs
import app.ui.settings.header.WifiSettingsFragment
import com.cymeria.app.R
import com.cymeria.app.module.main.home.HomeActivity
import com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning.CalibrationTutorialActivity
import com.cymeria.app.module.terms.TermsActivity

class SettingsFragment : BaseHomeFragment(),
    SettingsView {
    /**
     * Null until onViewCreated. Every callback into it uses a safe call, so a click or dialog
     * answer that arrives before then is dropped.
     */
    private var presenter: SettingsPresenter? = null

    /**
     * Replaced with a new instance on each setSettings call instead of being updated in place.
     */
    private var adapter: SettingsAdapter? = null
    /**
     * Delegates to HomeActivity.onTryAgain. The null check skips the call while the fragment has
     * no activity.
     */
    override fun showMainMenu() {
        if (activity != null) {
            (activity as HomeActivity?)!!.onTryAgain()
        }
    }

    /**
     * This is the shared pattern of the show methods below: act only when attached, switch the
     * arrow toolbar on, then have HomeActivity swap in the target fragment with no argument
     * bundle.
     */
    override fun showNetworkScreen() {
        if (activity != null) {
            showArrowToolbar(true)
            (activity as HomeActivity?)!!.switchToFragment(
                NetworkFragment::class.java,
                null,
                true,
                false
            )
        }
    }

    /**
     * Only the continue button reaches the presenter, through onContinueClicked. The cancel
     * callback is empty.
     */
    override fun showBluetoothSwitchDialog() {
        AppDialogs.showTwoButtonDialogWithIcon(context,
            null,
            R.string.change_to_bluetooth_connectivity_popup_title,
            R.string.change_to_bluetooth_connectivity_popup_content,
            R.string.continue_text,
            R.string.cancel,
            false,
            object : PermissionCallback {
                override fun onAccepted() {
                    presenter?.onContinueClicked()
                }

                override fun onRejected() {}
            },
            null
        )
    }

    override fun showRemindersScreen() {
        if (activity != null) {
            showArrowToolbar(true)
            (activity as HomeActivity?)!!.switchToFragment(
                PersonalizationFragment::class.java,
                null,
                true,
                false
            )
        }
    }

    override fun showProfileScreen() {
        if (activity != null) {
            showArrowToolbar(true)
            (activity as HomeActivity?)!!.switchToFragment(
                QuickStartFragment::class.java,
                null,
                true,
                false
            )
        }
    }

    override fun showDeviceScreen() {
        if (activity != null) {
            showArrowToolbar(true)
            (activity as HomeActivity?)!!.switchToFragment(
                WarrantySettingsFragment::class.java,
                null,
                true,
                false
            )
        }
    }

    /**
     * Like openTerms, this starts a separate activity with toolBarVisibility set to true rather
     * than switching fragments inside HomeActivity.
     */
    override fun openCalibrationTutorial() {
        if (activity != null) {
            val intent = Intent(activity, CalibrationTutorialActivity::class.java)
            intent.putExtra("toolBarVisibility", true)
            startActivity(intent)
        }
    }

    override fun showHomeToolbar() {
        (activity as HomeActivity?)!!.openSetupActivity(true)
    }

    override fun showScheduleScreen() {
        if (activity != null) {
            showArrowToolbar(true)
            (activity as HomeActivity?)!!.switchToFragment(
                PelroZaFragment::class.java,
                null,
                true,
                false
            )
        }
    }

    /**
     * The flag reaches WifiSettingsFragment as its isConnected argument. This is the only target
     * here that receives a bundle.
     */
    override fun showConnectionScreen(connectionType: Boolean) {
        if (activity != null) {
            showArrowToolbar(true)
            val bundle = Bundle()
            bundle.putBoolean("isConnected", connectionType)
            (activity as HomeActivity?)!!.switchToFragment(
                WifiSettingsFragment::class.java,
                bundle,
                true,
                false
            )
        }
    }

    override fun showAccountScreen() {
        if (activity != null) {
            showArrowToolbar(true)
            (activity as HomeActivity?)!!.switchToFragment(
                LanguageFragment::class.java,
                null,
                true,
                false
            )
        }
    }

    override fun openTerms() {
        if (activity != null) {
            val i = Intent(activity, TermsActivity::class.java)
            i.putExtra("toolBarVisibility", true)
            startActivity(i)
        }
    }

    /**
     * Each call builds a fresh adapter whose row clicks forward position and model to
     * presenter.onSettingClicked. The view must already exist, because it is force-unwrapped.
     */
    override fun setSettings(settings: List<SettingModel>) {
        adapter = SettingsAdapter(requireContext(),
            settings,
            object : SettingsAdapter.OnSettingClickListener {
                override fun onSettingClick(
                    position: Int,
                    model: SettingModel
                ) {
                    presenter?.onSettingClicked(position, model)
                }
            })
        view!!
            .findViewById<RecyclerView>(R.id.fragment_new_settings_recyclerView)
            .adapter = adapter
    }

    override fun showAboutScreen() {
        if (activity != null) {
            showArrowToolbar(true)
            (activity as HomeActivity?)!!.switchToFragment(
                EditProfileFragment::class.java,
                null,
                true,
                false
            )
        }
    }

    override fun getFragmentLayoutId(): Int =
        R.layout.fragment_new_settings

    /**
     * Both resetView and clearPendingState are empty, so presenter calls to them change nothing on
     * this screen.
     */
    override fun resetView() {
    }

    override fun clearPendingState() {
    }


    /**
     * The presenter is detached before the superclass teardown runs, so it is told while the
     * fragment is still intact.
     */
    override fun onDestroy() {
        if (presenter != null) {
            presenter!!.onDetach()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!"app".contains("tech")) {
            showArrowToolbar(false)
        }

        // The layout manager is set here, before any adapter exists; setSettings attaches the
        // adapter later.
        val layoutManager = LinearLayoutManager(context)
        requireView()
            .findViewById<RecyclerView>(R.id.fragment_new_settings_recyclerView)
            .layoutManager = layoutManager

        // The presenter receives this fragment as its SettingsView, plus the base class's
        // connectivity indicator.
        presenter = SettingsPresenter2()
        presenter!!.attachView(this, getCurrentConnectivityIndicator())
    }
}
