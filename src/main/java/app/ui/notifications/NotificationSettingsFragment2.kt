/*
 * Shows the user's notification settings in a list and sends each toggle to a presenter.
 * onViewCreated sets up the list and then creates and attaches the presenter, which drives the
 * screen back through displayLoader, displayNotificationsSettings and displayErrorDialog.
 * onDestroyView detaches the presenter before the view goes away.
 */
package app.ui.notifications

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.scan.DividerItemDecoration
import app.ui.dialog2.AppDialogs
import com.cymeria.app.R
import com.cymeria.app.data.remote.server.response.NotificationSetting

class NotificationSettingsFragment2 : BaseFragment(), NotificationSettingsView {

    override fun getFragmentLayoutId() = R.layout.fragment_notifications_settings

    var presenter: NotificationSettingsPresenter? = null
    var adapter: NotificationSettingsAdapter? = null
    var loadingDialog: Dialog? = null

    override fun displayNotificationsSettings(notifications: List<NotificationSetting>) {

        // A new adapter is built on each call, and switch changes are forwarded to the presenter;
        // once presenter is null they are dropped.
        adapter = NotificationSettingsAdapter(requireContext(), notifications, object : NotificationSettingsAdapter.SettingChangeListener {
            override fun onSettingChanged(value: Boolean, name: String) {
                presenter?.changeNotificationSetting(value, name)
            }
        })

        requireView().findViewById<RecyclerView>(R.id.fragment_notification_settings_recycler).adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.fragment_notification_settings_recycler).layoutManager = LinearLayoutManager(context)

        val divider = ContextCompat.getDrawable(requireContext(), R.drawable.languages_divider)
        // The !! throws if the divider drawable cannot be loaded.
        requireView().findViewById<RecyclerView>(R.id.fragment_notification_settings_recycler).addItemDecoration(DividerItemDecoration(divider!!))

        // Attaching comes last because attachView shows the loader and starts the load at once, so
        // the list must already have its layout manager and divider.
        presenter = NotificationSettingsPresenterImpl()
        presenter?.attachView(this)
    }

    override fun onDestroyView() {
        presenter?.detachView()
        super.onDestroyView()
    }

    override fun displayLoader(show: Boolean) {

        // The dialog is built once on first use and then reused, so a hide call dismisses the same
        // dialog that the show call opened.
        if (loadingDialog == null) {
            loadingDialog = AppDialogs.createLoadingDialog(context,
                R.string.loading, R.string.please_wait)
        }

        if (show) {
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    override fun displayErrorDialog(exception: Throwable) {

        // The exception is not shown, and every failure gets the same general title and text.
        AppDialogs.showSimpleDialog(
            activity,
            null,
            R.string.general_error_title,
            R.string.general_error_text,
            R.string.ok,
            null)

    }
}
