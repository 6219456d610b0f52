/*
 * Shows the welcome loader screen: a title, an alternate cleaning title, a subtitle, bottom text
 * and a stop button with progress. A LoaderPresenter chooses what to show and calls back through
 * LoaderView. The fragment creates the presenter in onViewCreated, gives it the SHOW_INIT argument
 * and itself as view, registers it on EventBus and asks for a first update. Pressing stop opens a
 * confirm dialog whose accept path goes through StopConfirmListener. onDestroyView unregisters the
 * presenter and drops its view reference.
 */
package app.welcome.loader

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.ui.dialog2.AppDialogs
import com.cymeria.app.R
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.widget.CustomTextView
import com.cymeria.app.widget.ProgressButton
import app.bootstrap.TranslationManager
import app.scan.LogUtils
import org.greenrobot.eventbus.EventBus
import java.util.Locale

open class LoaderFragment : BaseFragment(), LoaderView {
    lateinit var presenter: LoaderPresenter

    override fun setLoading(loading: Boolean) {
        requireView().findViewById<ProgressButton>(R.id.welcome_loader_stop_button)
            .setProgressState(loading, false)

    }

    override fun setLightTheme(isLightTheme: Boolean) {
        requireView().findViewById<ProgressButton>(R.id.welcome_loader_stop_button).setViewBackground(isLightTheme)
        // The label is a text view inside the ProgressButton, so it is looked up under the button,
        // not the root view.
        val textView: CustomTextView = requireView().findViewById<ProgressButton>(R.id.welcome_loader_stop_button).findViewById(R.id.custom_progress_textView)
        // A light theme gets white button text and a dark theme black, e.g. isLightTheme = true
        // gives R.color.white.
        val textId = if (isLightTheme) R.color.white else R.color.black
        textView.setTextColor(ContextCompat.getColor(requireContext(), textId))
        // label colour for the given theme flag
        requireView().findViewById<CustomTextView>(R.id.welcome_loader_title).setTextColor(LogUtils.textColor(requireContext(), isLightTheme))
        requireView().findViewById<CustomTextView>(R.id.welcome_loader_subtitle).setTextColor(LogUtils.textColor(requireContext(), isLightTheme))
        requireView().findViewById<CustomTextView>(R.id.welcome_loader_bottom_text).setTextColor(LogUtils.textColor(requireContext(), isLightTheme))
    }

    override fun setTitle(@StringRes stringResource: Int) {
        requireView().findViewById<CustomTextView>(R.id.welcome_loader_title)
            .setText(TranslationManager.instance.translateRes(stringResource))
    }

    override fun setSubtitle(@StringRes stringResource: Int) {
        requireView().findViewById<CustomTextView>(R.id.welcome_loader_subtitle)
            .setText(TranslationManager.instance.translateRes(stringResource))
    }


    override fun setCleaningMode(setCleaningMode: Boolean) {
        // the plain title and the cleaning title are shown one at a time
        LogUtils.setVisible(requireView().findViewById<View>(R.id.welcome_loader_title), !setCleaningMode)
        LogUtils.setVisible(requireView().findViewById<View>(R.id.welcome_loader_cleaning_title), setCleaningMode)
    }


    override fun setBottomText(@StringRes stringResource: Int) {
        requireView().findViewById<CustomTextView>(R.id.welcome_loader_bottom_text)
            .setText(TranslationManager.instance.translateRes(stringResource))
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_welcome_loader
    }

    /**
     * Unregistering and clearing the view before super stops robot events from updating a
     * destroyed view.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(presenter)
        presenter.view = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The label is the translated "stop" string, upper-cased in the device's default locale.
        requireView().findViewById<ProgressButton>(R.id.welcome_loader_stop_button)
            .findViewById<CustomTextView>(R.id.custom_progress_textView).setText(TranslationManager.instance.translateResId(R.string.stop).uppercase(Locale.getDefault()))
        requireView().findViewById<ProgressButton>(R.id.welcome_loader_stop_button).setIconVisible(true)
        requireView().findViewById<ProgressButton>(R.id.welcome_loader_stop_button).setListener(object :
            ProgressButton.OnButtonClickListener{
            override fun onButtonClick2() {
                // The dialog's confirm answer runs StopConfirmListener's onAccepted; cancel runs
                // its no-op onRejected.
                AppDialogs.showTwoButtonDialogWithIcon(context, null, R.string.stop_cleaning, R.string.stop_cleaning_alert, R.string.confirm, R.string.cancel, false, StopConfirmListener(this@LoaderFragment), null)
            }

        })
        presenter = LoaderPresenter()
        // With no arguments, showInit keeps its default of false.
        arguments?.let {
            presenter.showInit = it.getBoolean("SHOW_INIT")
        }
        // The view must be set before updateView, which reaches the screen only through view?.
        presenter.view = this
        EventBus.getDefault().register(presenter)
        presenter.updateView()
        // The theme follows the robot's isSmartVision flag and is applied after the texts are set.
        presenter.view?.setLightTheme(RobotRepository.getInstance().robot.information.isSmartVision)
    }
}
