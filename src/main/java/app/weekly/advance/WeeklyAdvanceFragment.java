/*
 * Hosts the weekly schedule screen. onViewCreated builds the list and repeat checkbox, creates a
 * presenter, registers it on the default EventBus and loads a working copy of the robot's weekly
 * program. Row and switch listeners call into the presenter and open the time picker through
 * openTimePicker. The picker's answer comes back in onActivityResult, which either turns the
 * selected day off in the working copy or applies the chosen time and clean mode and sends the day
 * to the robot. skipReload lets a cancelled pick survive the onResume that follows, and
 * onDestroyView detaches the presenter.
 */
package app.weekly.advance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.data.model.robot.DailyProgram;
import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.main.home.weekly.WeeklyTimePickerActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import app.home.TrackedFragment;
import app.ui.dialog.DividerItemDecoration;
import app.analytics.screen.AnalyticsScreenViewType;
import app.analytics.screen.Section.AdvanceAlias;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class WeeklyAdvanceFragment extends TrackedFragment implements WeeklyView {
    public WeeklyAdapter adapter;
    public WeeklyPresenter presenter;
    public CheckBox repeatCheckBox;
    public RecyclerView weeklyRecycler;
    /**
     * Read from the EXTRA_SMART argument and passed on to the time picker.
     */
    public boolean smartVision = false;
    /**
     * Set only by onActivityResult and cleared by every onResume, so it suppresses at most one
     * reload.
     */
    public boolean skipReload = false;

    /** Item listener handed to the adapter; leads row actions back to this fragment. */
    public static class FragmentHost implements DayActionListener {
        /**
         * The row listeners reach the presenter through this field.
         */
        final WeeklyAdvanceFragment fragment;

        FragmentHost(WeeklyAdvanceFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 12 is the time picker request; 0 is cancel, -1 is ok
        if (i == 12) {
            if (i2 == 0) {
                // Cancel leaves the day off in the working copy and redraws the list and repeat
                // checkbox.
                this.skipReload = true;
                WeeklyPresenterImpl weeklyPresenterImpl = (WeeklyPresenterImpl) this.presenter;
                Objects.requireNonNull(weeklyPresenterImpl);
                DailyProgram dailyProgram = (DailyProgram) RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().getWeekly().get(weeklyPresenterImpl.selectedDay);
                ((DailyProgram) weeklyPresenterImpl.weeklyProgram.getWeekly().get(weeklyPresenterImpl.selectedDay)).setEnabled(false);
                // A new ArrayList is needed each time because ListAdapter skips a submit of the
                // list instance it already holds.
                this.adapter.submitList(new ArrayList(weeklyPresenterImpl.weeklyProgram.getWeekly().values()));
                weeklyPresenterImpl.refreshView();
            } else if (i2 == -1) {
                // Leaving skipReload false lets the next onResume run init, which reclones the
                // repository program, including the day edited below.
                this.skipReload = false;
                WeeklyPresenter presenter = this.presenter;
                // intent is dereferenced here, so an OK result must carry one; a null start means
                // no time was chosen.
                Date start = (Date) intent.getSerializableExtra("EXTRA_START");
                NewCleanMode cleanMode = (NewCleanMode) intent.getSerializableExtra("EXTRA_CLEAN_MODE");
                WeeklyPresenterImpl weeklyPresenterImpl = (WeeklyPresenterImpl) presenter;
                // Nothing is applied when the view is gone, selectedDay is 0, or the working copy
                // has no entry for that day.
                if (weeklyPresenterImpl.view != null && weeklyPresenterImpl.selectedDay != 0 && weeklyPresenterImpl.weeklyProgram.getWeekly().get(weeklyPresenterImpl.selectedDay) != null) {
                    // The entry edited below is the repository's own configuration object, not the
                    // working copy's, and that object is the one saveSingleDay sends.
                    DailyProgram dailyProgram = (DailyProgram) RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().getWeekly().get(weeklyPresenterImpl.selectedDay);
                    // With no start and no existing time, the working day is switched off; with no
                    // start but an existing time, nothing changes.
                    if (start == null && !dailyProgram.getTime().isTimeNotEmpty()) {
                        ((DailyProgram) weeklyPresenterImpl.weeklyProgram.getWeekly().get(weeklyPresenterImpl.selectedDay)).setEnabled(false);
                    } else if (start != null) {
                        Calendar calendar = Calendar.getInstance();
                        // The Date goes through a Calendar because setClockTime takes a Calendar.
                        calendar.setTime(start);
                        dailyProgram.getTime().setClockTime(calendar);
                        dailyProgram.setCleanMode(cleanMode);
                        dailyProgram.setEnabled(true);
                        ((WeeklyAdvanceFragment) weeklyPresenterImpl.view).adapter.submitList(new ArrayList(weeklyPresenterImpl.weeklyProgram.getWeekly().values()));
                        weeklyPresenterImpl.refreshView();
                        weeklyPresenterImpl.saveSingleDay(dailyProgram);
                    }
                }
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_weekly_advance, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        WeeklyPresenterImpl weeklyPresenterImpl = (WeeklyPresenterImpl) this.presenter;
        Objects.requireNonNull(weeklyPresenterImpl);
        // Once view is cleared, the presenter's view checks skip later work, and onRobotEvent
        // unregisters itself if an event still arrives.
        EventBus.getDefault().unregister(weeklyPresenterImpl);
        weeklyPresenterImpl.view = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // init runs on every resume except the one right after a cancelled pick, so returning to
        // the screen reloads the robot's current program.
        if (!this.skipReload) {
            WeeklyPresenterImpl weeklyPresenterImpl = (WeeklyPresenterImpl) this.presenter;
            if (weeklyPresenterImpl.view != null) {
                weeklyPresenterImpl.init();
            }
        }
        this.skipReload = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        // smartVision stays false when there are no arguments or the key is missing.
        if (getArguments() != null) {
            this.smartVision = getArguments().getBoolean("EXTRA_SMART");
        }
        this.weeklyRecycler = (RecyclerView) view.findViewById(R.id.weekly_recyclerview);
        this.weeklyRecycler.addItemDecoration(new DividerItemDecoration(getContext(), 1, R.color.grey, 60, 60));
        this.weeklyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        this.repeatCheckBox = (CheckBox) view.findViewById(R.id.repeat_weekly_checkbox);
        this.repeatCheckBox.setOnCheckedChangeListener(new WeeklyRepeatListener(this));
        // The adapter and repeatCheckBox must exist before init below, because init submits
        // through fragment.adapter and refreshView touches the checkbox.
        this.adapter = new WeeklyAdapter(new FragmentHost(this));
        this.weeklyRecycler.setAdapter(this.adapter);
        WeeklyPresenterImpl weeklyPresenterImpl = new WeeklyPresenterImpl();
        this.presenter = weeklyPresenterImpl;
        // view is set before registering and calling init; presenter methods cast it to
        // WeeklyAdvanceFragment and skip work when it is null.
        weeklyPresenterImpl.view = this;
        EventBus.getDefault().register(weeklyPresenterImpl);
        if (weeklyPresenterImpl.view != null) {
            weeklyPresenterImpl.init();
        }
    }

    @Override
    @NotNull
    public AnalyticsScreenViewType getTrackingScreen() {
        return new AnalyticsScreenViewType.WeeklySettingsScreen(new AdvanceAlias());
    }

    /**
     * Starts the picker with request code 12, the code onActivityResult matches, passing the smart
     * flag, the program's time object and its clean mode as extras.
     */
    public void openTimePicker(DailyProgram program) {
        Intent intent = new Intent(getContext(), WeeklyTimePickerActivity.class);
        intent.putExtra("EXTRA_SMART", this.smartVision);
        intent.putExtra("EXTRA_START", program.getTime());
        intent.putExtra("EXTRA_CLEAN_MODE", program.getCleanMode());
        startActivityForResult(intent, 12);
    }
}
