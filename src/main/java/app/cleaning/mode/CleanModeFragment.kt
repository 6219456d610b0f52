/*
 * Runs the cleaning-mode screen. It lists the robot's clean modes, offers start and stop buttons,
 * and has a delay panel with hour tabs and a countdown label. onViewCreated builds a
 * DelayProgramController, makes this fragment its view and registers it on EventBus, and
 * onDestroyView unregisters it. The controller then calls back through the CleanModeView methods
 * to swap button sets, open or close the delay panel and show dialogs. Most of those methods go
 * through resetButtons first, which hides and disables every button before the caller shows its
 * own subset.
 */
package app.cleaning.mode

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.cymeria.app.R
import com.cymeria.app.data.model.robot.NewCleanMode
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.module.main.home.HomeActivity
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomTextView
import com.cymeria.app.widget.ProgressButton

import app.analytics.screen.Action.Click as ClickAction
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.Screen.DelayScreen
import app.analytics.screen.AnalyticsScreenViewType.CleaningModesScreen
import app.bootstrap.FeatureProvider
import app.bootstrap.TranslationManager
import app.scan.LogUtils
import app.home.BaseHomeFragment
import app.scan.FontUtils
import app.scan.AppUtils
import app.ui.dialog.DividerItemDecoration
import app.ui.dialog2.AppDialogs
import app.ui.util.CircularRevealRunnable

import org.greenrobot.eventbus.EventBus

import java.util.Locale

class CleanModeFragment : BaseHomeFragment(), CleanModeView, View.OnClickListener {

	/**
	 * Null until onViewCreated creates it, so every click and callback reaches it through ?. or
	 * !!.
	 */
	@JvmField var presenter: DelayProgramController? = null
    /**
     * Assigned only in showTimes, so showError throws UninitializedPropertyAccessException if it
     * runs before showTimes.
     */
    lateinit var delayTabLayout: TabLayout
    /**
     * Replaced each time showCleanModes runs, and showSelectedMode does nothing while it is still
     * null.
     */
    var adapter: CleanModeAdapter? = null

    override fun getFragmentLayoutId(): Int = R.layout.fragment_cleaning_mode

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!"app".contains("tech")) {
            (activity as HomeActivity).showArrowToolbar(false)
        }

        AnalyticsManager.instance.trackScreen(CleaningModesScreen())

        this.view?.findViewById<RecyclerView>(R.id.cleaning_mode_recyclerview)!!.addItemDecoration(
                DividerItemDecoration(context,
                        LinearLayoutManager.VERTICAL,
                        R.color.grey,
                        0, 0)
        )

        this.view?.findViewById<RecyclerView>(R.id.cleaning_mode_recyclerview)!!.layoutManager =
                LinearLayoutManager(context)
        this.view?.findViewById<ProgressButton>(R.id.start_btn)!!.setText(
                TranslationManager.translateResId(R.string.start_cleaning).uppercase(Locale.getDefault()))
        this.view?.findViewById<CustomButton>(R.id.delay_cancel_btn)!!.setOnClickListener(this)
        this.view?.findViewById<View>(R.id.later_back_button)!!.setOnClickListener(this)
        this.view?.findViewById<ImageView>(R.id.fragment_cleaning_mode_x_button)!!.setOnClickListener(this)
        this.view?.findViewById<ProgressButton>(R.id.stop_btn)!!.setListener(StopCleaningListener(this))
        this.view?.findViewById<ProgressButton>(R.id.start_btn)!!.setListener(StartCleanListener(this))
        this.view?.findViewById<View>(R.id.later_back_button)!!.visibility =
                if (FeatureProvider.isQuickDelayEnabled()) View.VISIBLE else View.GONE

        // Attach the presenter and load the clean modes and the delay program
        presenter = DelayProgramController()
        // The view is attached before EventBus registration, so events the controller receives can
        // already call back into this fragment.
        presenter!!.view = this
        presenter!!.countdownActive = false
		EventBus.getDefault().register(presenter)
        presenter!!.refreshState()
        presenter!!.cleanModes = FeatureProvider.getCleanModeList()
        val cleanMode = RobotRepository.getInstance().robot.configuration.cleanMode

        // Matches with ==, so the selected mode is the list's own element and not the repository's
        // object, which lets the identity check in showSelectedMode find it.
        for (mode in presenter!!.cleanModes!!) {
            if (mode == cleanMode) {
                presenter!!.cleanMode = mode

                break
            }
        }
        // The adapter must exist before showSelectedMode runs, because that method marks a row on
        // the current adapter.
        presenter!!.view?.showCleanModes(presenter!!.cleanModes)
        presenter!!.view?.showSelectedMode(presenter!!.cleanMode)
        presenter!!.refreshState()
        // No list entry matched the robot's configured mode, so cleanMode stays null.
        if (presenter!!.cleanMode == null) {
            presenter!!.view?.showEmpty()
        }
        presenter!!.refreshState()
        presenter!!.view?.setVisible(RobotRepository.getInstance().robot.information.isSmartVision)

        // Safe calls leave the pending program null if the robot or its configuration is missing.
        presenter!!.delayState.pendingDelayProgram =
                RobotRepository.getInstance().robot?.configuration?.delayProgram
        presenter!!.view?.showTimes(presenter!!.delayState.weekDays)

        this.view?.findViewById<ProgressButton>(R.id.stop_btn)!!.setText(
                TranslationManager.translateRes(R.string.stop).uppercase(Locale.getDefault()))
        this.view?.findViewById<ProgressButton>(R.id.stop_btn)!!.setIconVisible(true)

        FontUtils.applyTypefaceToChildren(this.view?.findViewById<ViewGroup>(R.id.delay_tab_layout)!!)
    }

    override fun onDestroyView() {
        presenter?.let {
            // Guarded so that a controller which never got registered is not unregistered.
            if (EventBus.getDefault().isRegistered(it)) {
                EventBus.getDefault().unregister(it)
            }
        }
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.delay_cancel_btn -> presenter?.let { presenter ->
                presenter.countdownDisposable?.let {
                    // Disposes the running countdown before the program is switched off and
                    // written back.
                    if (!it.isDisposed) {
                        it.dispose()
                    }
                }

                // With no pending program, the flag change is skipped, but writeDelaySettings is
                // still called with null.
                presenter.delayState.pendingDelayProgram?.isEnabled = false
                presenter.robotRepository.writeDelaySettings(presenter.delayState.pendingDelayProgram)
                presenter.countdownActive = false
                // Turns off the cancel button, so a second tap has nothing to act on.
                presenter.view?.setSwitch(false)
            }
            R.id.later_back_button -> presenter?.toggleDelay()
            R.id.fragment_cleaning_mode_x_button -> presenter?.toggleDelay()
        }
    }

    override fun showLoading() {
        // Hides everything first, then shows only the delay timer group.
        resetButtons()
        view?.findViewById<Group>(R.id.delay_timer_group)?.let { LogUtils.show(it) }
    }

    override fun showEmpty() {}

    override fun setChecked(value: Boolean) {
        view?.findViewById<ProgressButton>(R.id.start_btn)!!.setProgressState(value, false)
    }

    override fun setButtonEnabled(value: Boolean) {
        view?.findViewById<ProgressButton>(R.id.stop_btn)!!.setProgressState(value, false)
    }

    override fun setSwitch(value: Boolean) {
        view?.findViewById<CustomButton>(R.id.delay_cancel_btn)?.isEnabled = value
    }

    override fun showError() {
        // Sends an hour count taken from the selected tab index plus one, so the first tab gives
        // 1.
        presenter?.setDelayHours(delayTabLayout.selectedTabPosition + 1)
        view?.findViewById<ConstraintLayout>(R.id.delay_layout)?.let {
            // Posting puts the reveal on the view's message queue, so it runs after the current UI
            // work rather than at once.
            it.post(CircularRevealRunnable(it, true))
        }
        LogUtils.hide(view?.findViewById<View>(R.id.fragment_wifi_later_Btn)!!)
        LogUtils.show(view?.findViewById<View>(R.id.back_btn)!!)
        view?.findViewById<ProgressButton>(R.id.start_btn)?.setText(
                TranslationManager.translateResId(R.string.confirm))
    }

    override fun resetView() {
        view?.findViewById<ConstraintLayout>(R.id.delay_layout)?.let {
            it.post(CircularRevealRunnable(it, false))
        }
        view?.findViewById<CustomButton>(R.id.fragment_wifi_later_Btn)?.let { LogUtils.show(it) }
        view?.findViewById<AppCompatImageButton>(R.id.back_btn)?.let { LogUtils.hide(it) }
        view?.findViewById<ProgressButton>(R.id.start_btn)?.setText(
                TranslationManager.translateResId(R.string.start_cleaning)
                        .uppercase(Locale.getDefault()))
    }

    /**
     * Builds one tab for each entry in delays and then adds a listener that sends the chosen value
     * to the presenter.
     */
    override fun showTimes(delays: Array<Int>) {
        // The delay panel starts hidden; showError reveals it later.
        LogUtils.hide(view?.findViewById<View>(R.id.delay_layout)!!)
        delayTabLayout = (view?.findViewById<TabLayout>(R.id.delay_tab_layout)).also {
            AppUtils.setTabSpacing(it, 20)
            FontUtils.applyTypefaceToChildren(it)
        }!!
        for (delay in delays) {
            // For a delay of 2 the text is "2 Hrs": the first span makes the "2" at 0..1 large,
            // and the second sets " Hrs" at 1..5 to the smaller size.
            val text = SpannableStringBuilder().append(
                    "$delay Hrs"
            ).apply {
                // The first character gets the larger size. The pixel dimension is converted back
                // to dp using the exact density.
                setSpan(
                        AbsoluteSizeSpan(
                                (resources.getDimension(R.dimen.text_size_xhuge_plus)
                                        / resources.displayMetrics.density).toInt(),
                                true
                        ),
                        0,
                        1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Same dp conversion as the first span, for example 42px at density 3 gives 14.
                setSpan(
                        AbsoluteSizeSpan(
                                (resources.getDimension(R.dimen.text_size_xlarge)
                                        / resources.displayMetrics.density).toInt(),
                                true
                        ),
                        1,
                        5,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Only the first tab added is selected. Because the listener is attached after this
            // loop, that first selection sends no hours to the presenter.
            delayTabLayout.addTab(
                    delayTabLayout.newTab().setText(text), delayTabLayout.tabCount == 0
            )
        }

        delayTabLayout.addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        presenter?.let {
                            AnalyticsManager.instance.trackEventWithMetaSet(DelayScreen(), null, ClickAction())
                        }
                        delayTabLayout.setSelectedTabIndicatorColor(
                                ContextCompat.getColor(
                                        requireContext(),
                                        R.color.dark_tangerine
                                )
                        )

                        // Tabs were added in the same order as delays, so the tab position indexes
                        // straight back into the array.
                        presenter?.setDelayHours(delays[tab!!.position])
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {}

                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                }
        )
    }

    /**
     * Formats the countdown label as "<start in> <time> <hours>" and puts the accent colour and
     * bold on everything from the time to the end.
     */
    override fun showSerialNumber(delayStartTime: String) {
        val text = TranslationManager.translateResId(R.string.start_in)
        val finder = String.format(
                "%s %s %s",
                text,
                delayStartTime,
                TranslationManager.translateResId(R.string.hours)
        )
        val delayTime = SpannableString(finder)
        // Skips the prefix and its following space. If the prefix has 8 characters, the span
        // starts at index 9, the first character of delayStartTime.
        val from = text.length + 1
        val to = finder.length
        // Without a context, requireContext would throw, so the label falls back to unstyled text.
        if (from > finder.length || context == null) {
            view?.findViewById<CustomTextView>(R.id.delay_timer)?.text = finder
            return
        }
        delayTime.setSpan(
                ForegroundColorSpan(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.colorAccent
                        )
                ),
                from,
                to,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Bold is added over the same range as the colour.
        delayTime.setSpan(StyleSpan(Typeface.BOLD), from, to, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        view?.findViewById<CustomTextView>(R.id.delay_timer)?.text = delayTime
    }

    override fun showCleanModes(cleanModes: List<NewCleanMode>?) {
        adapter = CleanModeAdapter(cleanModes, CleanModeChangeListener(this))
        view?.findViewById<RecyclerView>(R.id.cleaning_mode_recyclerview)!!.adapter = adapter
    }

    override fun setLoading(value: Boolean) {
        view?.findViewById<ProgressButton>(R.id.stop_btn)?.isEnabled = value
    }

    override fun showSelectedMode(cleanMode: NewCleanMode?) {
        if (cleanMode == null) {
            return
        }

        adapter?.let { adapter ->
            adapter.selectedPosition = -1
            // Compares with === so only the exact instance matches. If nothing matches,
            // selectedPosition stays at -1 and no row is marked.
            for (position in 0 until adapter.cleanModes.size) {
                if (adapter.cleanModes[position] === cleanMode) {
                    adapter.selectedPosition = position

                    break
                }
            }
            // Rebinds every row so that the old and new selection both redraw.
            adapter.notifyDataSetChanged()
        }
    }

    override fun showCleaning() {
        resetButtons()
        // After resetButtons has hidden everything, the stop button is shown again and enabled
        // through setLoading.
        view?.findViewById<ProgressButton>(R.id.stop_btn)?.let { LogUtils.show(it) }
        setLoading(true)
    }

    override fun setPowerState(value: Boolean) {
        // The later button, the back button and the quick-delay button are all enabled or disabled
        // together.
        view?.findViewById<CustomButton>(R.id.fragment_wifi_later_Btn)?.isEnabled = value
        view?.findViewById<AppCompatImageButton>(R.id.back_btn)?.isEnabled = value
        view?.findViewById<View>(R.id.later_back_button)?.isEnabled = value
    }

    override fun setEnabled(value: Boolean) {
        view?.findViewById<ProgressButton>(R.id.start_btn)?.setEnableOrNot(value)
    }

    override fun showCurrentMode(cleanMode: NewCleanMode?) {
        // Needs a non-null mode, because its title is read through !! to fill the message.
        val stopString = TranslationManager.translateResId(R.string.change_cleaning_mode_title)
        val message = String.format(
                TranslationManager.translateResId(R.string.change_cleaning_mode_message_android),
                TranslationManager.translateResId(cleanMode!!.title)
        )
        val continueText = TranslationManager.translateResId(R.string.continue_text)
        // The confirm listener receives the chosen mode; the other button gets
        // CleanModeSwitchListener.
        AppDialogs.showStringDialog(
                context, null, stopString, message, continueText,
                CleanModeSelectClickListener(this, cleanMode),
                CleanModeSwitchListener(this)
        )
    }

    /**
     * Shows the start and later buttons, and the quick-delay button only when delayEnabled is
     * true. delayOn then drives both the power state and the start button's enabled state.
     */
    override fun setToggles(delayOn: Boolean, delayEnabled: Boolean) {
        resetButtons()
        view?.findViewById<ProgressButton>(R.id.start_btn)?.let { LogUtils.show(it) }
        view?.findViewById<CustomButton>(R.id.fragment_wifi_later_Btn)?.let { LogUtils.show(it) }
        view?.findViewById<View>(R.id.later_back_button)?.let {
            LogUtils.showIf(it, delayEnabled, false)
        }
        setPowerState(delayOn)
        setEnabled(delayOn)
    }

    override fun setVisible(isVisible: Boolean) {
        // Called from onViewCreated with the robot's isSmartVision flag, which sets both the
        // background and the text colour of the stop button.
        view?.findViewById<ProgressButton>(R.id.stop_btn)!!.setViewBackground(isVisible)
        view?.findViewById<ProgressButton>(R.id.stop_btn)!!.setTextColor(isVisible)
    }

    /**
     * Closes the delay panel if it is open, hides every button and the timer group, then disables
     * them all. Callers show their own buttons after this.
     */
    fun resetButtons() {
        presenter?.let {
            if (it.delayState.enabled) {
                it.toggleDelay()
            }
        }

        view?.findViewById<ProgressButton>(R.id.stop_btn)?.let { LogUtils.makeInvisible(it) }
        view?.findViewById<ProgressButton>(R.id.start_btn)?.let { LogUtils.makeInvisible(it) }
        view?.findViewById<CustomButton>(R.id.fragment_wifi_later_Btn)?.let { LogUtils.makeInvisible(it) }
        view?.findViewById<AppCompatImageButton>(R.id.back_btn)?.let { LogUtils.makeInvisible(it) }
        view?.findViewById<View>(R.id.later_back_button)?.let { LogUtils.makeInvisible(it) }
        view?.findViewById<Group>(R.id.delay_timer_group)?.let { LogUtils.makeInvisible(it) }

        setLoading(false)
        setEnabled(false)
        setPowerState(false)
    }
}
