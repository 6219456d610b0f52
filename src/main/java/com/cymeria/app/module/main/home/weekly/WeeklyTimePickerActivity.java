/*
 * Lets the user pick a start time, and in smart mode an end time and a clean mode, for one weekday
 * of a weekly schedule. onCreate reads the EXTRA_SMART, EXTRA_START and EXTRA_CLEAN_MODE extras.
 * If the start time is unset, or the mode is still Unknown, it takes the mode from the robot's
 * next-cycle configuration or the first mode in the feature list. startCalendar and endCalendar
 * are kept one cycle apart by updateCycleTimes, which moves one end of the range by the mode's
 * estimate and refreshes the range picker, the estimate text and the selected mode. Click, range
 * and mode listeners receive this activity and reach its state through the public fields.
 */
package com.cymeria.app.module.main.home.weekly;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.app.CymeriaApplication;
import com.cymeria.app.data.model.Time;
import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.widget.AppTimeRangePicker;
import com.cymeria.app.widget.CustomTextView;

import java.util.Calendar;
import java.util.List;

import app.bootstrap.FeatureProvider;
import app.bootstrap.TranslationManager;
import app.base.BaseActivity;
import app.feature.weekly.BackClick;
import app.feature.weekly.CleanModeListener;
import app.feature.weekly.DoneClick;
import app.feature.weekly.OpenEndPickerClick;
import app.feature.weekly.OpenStartPickerClick;
import app.feature.weekly.WeeklyRangeChangeListener;
import app.ui.dialog.CleanModeAdapter;
import app.scan.AppUtils;
import app.ui.util.DateFormatsKt;

public class WeeklyTimePickerActivity extends BaseActivity {

    public static final int DEFAULT_CLEAN_MODE_INDEX = 0;
    public TextView startTime;
    public TextView endTime;
    public ImageView startIcon;
    public ImageView endIcon;
    public TextView endLabel;
    public TextView startLabel;
    public Button setButton;
    public TimePicker timePicker;
    public AppTimeRangePicker timeRangePicker;
    public TextView estimateTime;
    public CustomTextView estimateTitle;
    /**
     * Starts at the robot's current time and is later moved to the day, and possibly the time,
     * from EXTRA_START. updateCycleTimes(false) replaces it with a clone of endCalendar.
     */
    public Calendar startCalendar = DateFormatsKt.currentRobotCalendar();
    /**
     * Null until the first updateCycleTimes(true) call in onCreate; after that it is always a
     * separate clone, never shared with startCalendar.
     */
    public Calendar endCalendar;
    /**
     * Unknown marks that no mode has been chosen yet; onCreate replaces it through the fallbacks
     * below.
     */
    public NewCleanMode cleanMode = new NewCleanMode.Unknown();
    public CleanModeAdapter cleanModeAdapter;
    public RecyclerView cleanModeRecyclerView;
    /**
     * Controls whether the end-time row, the clean-mode label and the clean-mode list are shown.
     */
    public boolean smartMode = false;
    public View endTimeContainer;
    public View toolbar3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_timepicker;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeRangePicker = findViewById(R.id.time_range_picker);
        estimateTitle = findViewById(R.id.time_range_picker_estimate_title);
        estimateTime = findViewById(R.id.time_range_picker_estimate_time);
        timePicker = findViewById(R.id.spinner_timer_picker);
        startTime = findViewById(R.id.start_time);
        endTime = findViewById(R.id.end_time);
        startLabel = findViewById(R.id.start_label);
        endLabel = findViewById(R.id.end_label);
        setButton = findViewById(R.id.setBtn);
        startIcon = findViewById(R.id.start_icon);
        endIcon = findViewById(R.id.end_icon);
        endTimeContainer = findViewById(R.id.end_time_container);
        toolbar3 = findViewById(R.id.toolbar_time_picker);

        setHelpButtonVisible(false);

        if (AppUtils.isDefaultAppName()) {
            toolbar3.findViewById(R.id.toolbar_logo_tech).setVisibility(View.GONE);
            toolbar3.findViewById(R.id.toolbar_logo_arrow_space).setVisibility(View.GONE);
        }

        toolbar3.findViewById(R.id.toolbar_arrow).setOnClickListener(new BackClick(this));
        timeRangePicker.setOnChangeListener(new WeeklyRangeChangeListener(this));

        if (getIntent() != null && getIntent().getExtras() != null) {
            smartMode = getIntent().getExtras().getBoolean("EXTRA_SMART");
            Time time = (Time)getIntent().getExtras().getSerializable("EXTRA_START");
            if (time != null) {
                // Sets the weekday first. setTime then replaces the whole instant, so this weekday
                // survives only when no time has been set.
                startCalendar.set(Calendar.DAY_OF_WEEK, time.getDay());
                if (time.isTimeSet()) {
                    startCalendar.setTime(time.getDate());
                }
                CustomTextView timerTitle = findViewById(R.id.toolbar_title);
                timerTitle.setTextWithTranslation(DateFormatsKt.dayOfWeekName(time.getDay()));
            }
            cleanMode = (NewCleanMode) getIntent().getExtras().getSerializable("EXTRA_CLEAN_MODE");
            // Without a stored start time, the robot's next-cycle mode replaces whatever clean
            // mode came in the extras.
            if (time == null || !time.isTimeSet()) {
                cleanMode = RobotRepository.getInstance().robot.getConfiguration().getNextCycleInfo().getCleanMode();
            }
            if (cleanMode instanceof NewCleanMode.Unknown) {
                FeatureProvider featureProvider = FeatureProvider.instance;
                // Only the first entry of the feature list is tried, and only when it is non-null.
                if (featureProvider.getCleanModeList().get(0) != null) {
                    cleanMode = (NewCleanMode) featureProvider.getCleanModeList().get(0);
                }
            }
        }

        // Handles launches with no extras at all, where cleanMode still holds its initial Unknown
        // value.
        if (cleanMode instanceof NewCleanMode.Unknown) {
            cleanMode = RobotRepository.getInstance().robot.getConfiguration().getNextCycleInfo().getCleanMode();
        }

        estimateTitle.setTextWithTranslation(RobotRepository.getInstance().robot.getInformation().isSmartVision() ?
                R.string.est_cycle_time : R.string.cycle_time);

        // Runs before the adapter exists, so its mode selection is skipped here and done after the
        // adapter is set below.
        updateCycleTimes(true);
        cleanModeRecyclerView = findViewById(R.id.cleaning_mode_recyclerview);
        cleanModeRecyclerView.setLayoutManager(new LinearLayoutManager(CymeriaApplication.instance,
                RecyclerView.HORIZONTAL, false));

        findViewById(R.id.set_clean_mode_label).setVisibility(smartMode ? View.VISIBLE : View.GONE);
        cleanModeRecyclerView.setVisibility(smartMode ? View.VISIBLE : View.GONE);

        List<NewCleanMode> cleanModeList = FeatureProvider.instance.getCleanModeList();
        cleanModeAdapter = new CleanModeAdapter(cleanModeList, new CleanModeListener(this));
        cleanModeRecyclerView.setAdapter(cleanModeAdapter);
        // A negative position means the mode is not in the list, so no scroll happens.
        int position = cleanModeAdapter.selectMode(cleanMode);
        if (position >= 0) {
            cleanModeRecyclerView.smoothScrollToPosition(position);
        }

        findViewById(R.id.start_time_container).setOnClickListener(new OpenStartPickerClick(this));
        endTimeContainer.setVisibility(smartMode ? View.VISIBLE : View.GONE);
        endTimeContainer.setOnClickListener(new OpenEndPickerClick(this));
        setButton.setOnClickListener(new DoneClick(this));
    }

    @Override public void onBackPressed() {
        // Returns a cancelled result with an empty intent, so the caller can tell that nothing was
        // picked.
        setResult(RESULT_CANCELED, new Intent());
        finish();
        super.onBackPressed();
    }

    @Override public void onDestroy() {
        // Detaches the picker callbacks so the widgets no longer reach this activity after it is
        // destroyed.
        timePicker.setOnTimeChangedListener(null);
        timeRangePicker.setOnChangeListener(null);
        super.onDestroy();
    }

    /**
     * When true, the end is derived from the start; when false, the start is derived from the end.
     * The estimate is in hours and is converted to whole minutes by truncation. For an estimate of
     * 1.5, a 10:00 start gives an 11:30 end, and an estimate of 1.26 adds only 75 minutes. Cloning
     * keeps the two calendars independent, so changing one never moves the other.
     */
    public void updateCycleTimes(boolean isClickFromOne) {
        if (isClickFromOne) {
            endCalendar = (Calendar) startCalendar.clone();
            endCalendar.add(Calendar.MINUTE, (int) (cleanMode.getEstimate() * 60d));
        } else {
            startCalendar = (Calendar) endCalendar.clone();
            startCalendar.add(Calendar.MINUTE, -(int) (cleanMode.getEstimate() * 60d));
        }
        // The estimate is passed unrounded into the translated format string.
        estimateTime.setText(String.format(TranslationManager.instance
                .translateResId(R.string.time_picker_cycle_time_android), cleanMode.getEstimate()));
        timeRangePicker.setRange(startCalendar, endCalendar);
        // Null only during the first call from onCreate; on later calls the list follows
        // cleanMode, for example after a mode change.
        if (cleanModeAdapter != null) {
            int position = cleanModeAdapter.selectMode(cleanMode);
            if (position >= 0) {
                cleanModeRecyclerView.smoothScrollToPosition(position);
            }
        }
    }
}
