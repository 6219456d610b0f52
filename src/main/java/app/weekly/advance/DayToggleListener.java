/*
 * Handles a press on a row's enable switch by reading the switch's new state and then forcing the
 * switch off. Turning a day off edits the day in place, redraws the repeat checkbox and sends that
 * one day to the robot. Turning on a disabled day that already has a time does the same. Any other
 * turn-on opens the time picker on a cleared clone, so the working day is untouched until the
 * picker returns.
 */
package app.weekly.advance;

import android.view.View;

import com.cymeria.app.data.model.robot.DailyProgram;

public final class DayToggleListener implements View.OnClickListener {
    public final WeeklyAdapter.DayViewHolder holder;
    public final DailyProgram program;

    @Override
    public final void onClick(View view) {
        WeeklyAdapter.DayViewHolder dayViewHolder = this.holder;
        DailyProgram dailyProgram = this.program;
        // CompoundButton toggles before it calls click listeners, so this is the state the user
        // just chose.
        boolean isChecked = dayViewHolder.enableSwitch.isChecked();
        // The switch stays off until a time has been picked
        if (dayViewHolder.enableSwitch.isChecked()) {
            dayViewHolder.enableSwitch.setChecked(false);
        }
        WeeklyAdapter weeklyAdapter = dayViewHolder.adapter;
        WeeklyPresenterImpl weeklyPresenterImpl = (WeeklyPresenterImpl) ((WeeklyAdvanceFragment.FragmentHost) weeklyAdapter.itemListener).fragment.presenter;
        if (weeklyPresenterImpl.view != null) {
            // E.g. a day with no time pressed on gives isChecked true and isTimeNotEmpty false, so
            // it takes the picker path, and the bindItem below is skipped because the day is still
            // disabled.
            if (!isChecked || (dailyProgram.getTime().isTimeNotEmpty() && !dailyProgram.isEnabled())) {
                dailyProgram.setEnabled(isChecked);
                if (!isChecked) {
                    dailyProgram.getTime().clearClockTime();
                }
                weeklyPresenterImpl.refreshView();
                weeklyPresenterImpl.saveSingleDay(dailyProgram);
            } else {
                weeklyPresenterImpl.selectedDay = dailyProgram.getTime().getDay();
                // The clone keeps the clock clearing below away from the working copy if the
                // picker is cancelled.
                DailyProgram clone = (DailyProgram) dailyProgram.clone();
                clone.setEnabled(isChecked);
                clone.getTime().clearClockTime();
                ((WeeklyAdvanceFragment) weeklyPresenterImpl.view).openTimePicker(clone);
            }
        }
        // The off path and a day switched on at once rebind. On the picker path the switch stays
        // off until onActivityResult resubmits the list.
        if (!isChecked || dailyProgram.isEnabled()) {
            dayViewHolder.bindItem();
        }
    }

    public DayToggleListener(WeeklyAdapter.DayViewHolder dayViewHolder, DailyProgram dailyProgram) {
        this.holder = dayViewHolder;
        this.program = dailyProgram;
    }
}
