/*
 * Screen for setting a delayed cleaning as a start–end time range plus a cleaning mode. Its views
 * are wired to small listener classes. These either open a time dialog, recompute the range
 * through updateEstimate, or ask StartDelayPresenter to start the delay with the current start
 * calendar and mode. The presenter works on a clone of the robot's delay program. It is created
 * and registered on the EventBus in onViewCreated, then unregistered with its view cleared in
 * onDestroyView. startCalendar, endCalendar and cleanMode are shared state that the listeners read
 * and write.
 */
package app.ui.delay.start;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.data.model.robot.DelayProgram;
import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.widget.AppTimeRangePicker;
import com.cymeria.app.widget.CustomTextView;

import java.util.Calendar;

import app.bootstrap.FeatureProvider;
import app.bootstrap.TranslationManager;
import app.analytics.screen.AnalyticsScreenViewType;
import app.analytics.screen.Section;
import app.ui.util.DateFormatsKt;
import app.home.TrackedFragment;
import app.ui.dialog.CleanModeAdapter;
import app.ui.dialog2.AppDialogs;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class AdvancedDelayFragment extends TrackedFragment implements StartDelayView {
	
	public TextView startTimeText;
	public TextView endTimeText;
	public TextView startLabel;
	public TextView endLabel;
	public ImageView startIcon;
	public ImageView endIcon;
	public AppTimeRangePicker timeRangePicker;
	public CustomTextView estimateTitle;
	public TextView estimateTime;
	public RecyclerView cleaningModeRecyclerView;
	
	public View cancelButton;
	public View rootView;
	
	public StartDelayPresenter presenter;
	
	/**
	 * Stays null until updateEstimate first runs, so anything that reads it earlier, such as
	 * RangeChangeListener or an end-time dialog, depends on that call having happened.
	 */
	public Calendar endCalendar;
	/**
	 * Starts at the robot's current time. A start-time dialog edits this object in place;
	 * updateEstimate(false) replaces it with a new one.
	 */
	public Calendar startCalendar = DateFormatsKt.currentRobotCalendar();

	public CleanModeAdapter cleanModeAdapter;
	/**
	 * Must be set before updateEstimate or any startDelay call, because both read its estimate.
	 */
	public NewCleanMode cleanMode;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_advanced_delay, container, false);
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// The presenter is unregistered before its view is cleared, so events arriving after this
		// no longer reach it. With view null, presenter code that checks the view skips UI work.
		EventBus.getDefault().unregister(this.presenter);
		this.presenter.view = null;
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Work on a copy of the robot's delay program
		this.presenter.delayProgram = (DelayProgram) RobotRepository.getInstance().robot.getConfiguration().getDelayProgram().clone();
		this.presenter.configureTimePicker();
		this.presenter.updateViewVisibility();
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		this.timeRangePicker = view.findViewById(R.id.time_range_picker);
		this.estimateTitle = view.findViewById(R.id.time_range_picker_estimate_title);
		this.estimateTime = view.findViewById(R.id.time_range_picker_estimate_time);
		TimePicker timerPicker = view.findViewById(R.id.spinner_timer_picker);
		this.startTimeText = view.findViewById(R.id.start_time);
		this.endTimeText = view.findViewById(R.id.end_time);
		this.startLabel = view.findViewById(R.id.start_label);
		this.endLabel = view.findViewById(R.id.end_label);
		this.startIcon = view.findViewById(R.id.start_icon);
		this.endIcon = view.findViewById(R.id.end_icon);
		this.cleaningModeRecyclerView = view.findViewById(R.id.cleaning_mode_recyclerview);
		this.cancelButton = view.findViewById(R.id.cancel_btn);
		
		// The change listener only redraws texts, icons and colours. The touch listener commits
		// the delay when the finger lifts.
		this.timeRangePicker.setOnChangeListener(new RangeChangeListener(this));
		this.timeRangePicker.setOnTouchListener(new RangeTouchListener(this));
		this.cleaningModeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
		this.cleanModeAdapter = new CleanModeAdapter(FeatureProvider.instance.getCleanModeList(), new CleanModeChangeHandler(this));
		this.cleaningModeRecyclerView.setAdapter(this.cleanModeAdapter);
		this.cancelButton.setOnClickListener(new CancelDelayClickListener(this));
		view.findViewById(R.id.start_time_container).setOnClickListener(new StartTimeClickListener(this));
		view.findViewById(R.id.end_time_container).setOnClickListener(new EndTimeClickListener(this));

		// Init the presenter
		StartDelayPresenter presenter = new StartDelayPresenter();
		this.presenter = presenter;
		presenter.view = this;
		// The presenter edits a clone, so the robot's configuration changes only when the program
		// is written back through the repository.
		presenter.delayProgram = (DelayProgram) RobotRepository.getInstance().robot.getConfiguration().getDelayProgram().clone();
		presenter.configureTimePicker();
		StartDelayView startDelayView = presenter.view;
		if (startDelayView != null) {
			// Robots reporting smart vision get the "estimated" cycle-time title, all others the
			// plain one. The view is cast back to this fragment to reach its title field.
			int titleResId = RobotRepository.getInstance().robot.getInformation().isSmartVision() ? R.string.est_cycle_time
					: R.string.cycle_time;
			((AdvancedDelayFragment) startDelayView).estimateTitle.setTextWithTranslation(titleResId);
		}
		presenter.updateViewVisibility();
		// Registered last, after the view and program are set, so any event handler finds the
		// presenter fully set up.
		EventBus.getDefault().register(presenter);
	}
	
	/**
	 * The chosen calendar object itself goes to the dialog. TimeChangedListener then mutates it in
	 * place, so edits land directly in this fragment's start or end field.
	 */
	public void openTimePicker(boolean fromStart) {
		Calendar calendar = fromStart ? this.startCalendar : this.endCalendar;
		AppDialogs.showTimePickerDialog(getContext(), fromStart, calendar, new CycleTimeClickListener(this), new TimeChangedListener(this, calendar, fromStart));
	}
	
	/**
	 * Keeps the range exactly one mode estimate long by rebuilding the opposite end from the end
	 * just edited. The estimate is multiplied by 60 and truncated to whole minutes. From start
	 * 08:00 with an estimate of 1.5, the end becomes 09:30; from end 09:30, the start becomes
	 * 08:00. The edited side keeps its object and the other side gets a fresh clone, so dialogs
	 * holding the old object stop affecting it.
	 */
	public void updateEstimate(boolean fromStart) {
		if (fromStart) {
			this.endCalendar = (Calendar) this.startCalendar.clone();
			this.endCalendar.add(Calendar.MINUTE, (int)(this.cleanMode.getEstimate() * 60));
		}
		else {
			this.startCalendar = (Calendar) this.endCalendar.clone();
			this.startCalendar.add(Calendar.MINUTE, -(int)(this.cleanMode.getEstimate() * 60));
		}
		this.estimateTime.setText(String.format(TranslationManager.instance.translateResId(R.string.time_picker_cycle_time_android), this.cleanMode.getEstimate()));
		this.timeRangePicker.setTimeRange(startCalendar, endCalendar);
		if (cleanModeAdapter != null) {
			// selectMode yields the mode's position in the list; a negative result means no scroll
			// happens.
			int index = cleanModeAdapter.selectMode(cleanMode);
			if (index >= 0) {
				this.cleaningModeRecyclerView.smoothScrollToPosition(index);
			}
		}
	}
	
	/**
	 * Shows a program that starts at calendar with cleanMode; the end, the range and the mode list
	 * follow from the mode's estimate.
	 */
	public void setStartTime(Calendar calendar, NewCleanMode cleanMode) {
		this.startCalendar = calendar;
		this.cleanMode = cleanMode;
		updateEstimate(true);
	}

	@NotNull
	@Override
	public AnalyticsScreenViewType getTrackingScreen() {
		return new AnalyticsScreenViewType.DelaySettingsScreen(new Section.AdvanceAlias2());
	}
}
