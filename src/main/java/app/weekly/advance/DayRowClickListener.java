/*
 * Opens the time picker when a row is tapped while its switch is on, passing the day's own program
 * object, and then redraws the repeat checkbox. Taps on a row whose switch is off do nothing. The
 * presenter is reached through the adapter's listener, which must be a FragmentHost.
 */
package app.weekly.advance;

import android.view.View;

import com.cymeria.app.data.model.robot.DailyProgram;

public final class DayRowClickListener implements View.OnClickListener {
    public final WeeklyAdapter.DayViewHolder holder;
    public final DailyProgram program;

    @Override
    public final void onClick(View view) {
        WeeklyAdapter.DayViewHolder dayViewHolder = this.holder;
        DailyProgram dailyProgram = this.program;
        if (dayViewHolder.enableSwitch.isChecked()) {
            DayActionListener dayActionListener = dayViewHolder.adapter.itemListener;
            if (dayActionListener != null) {
                WeeklyPresenterImpl weeklyPresenterImpl = (WeeklyPresenterImpl) ((WeeklyAdvanceFragment.FragmentHost) dayActionListener).fragment.presenter;
                if (weeklyPresenterImpl.view != null) {
                    // onActivityResult uses this key to find the day the picker result belongs to.
                    weeklyPresenterImpl.selectedDay = dailyProgram.getTime().getDay();
                    ((WeeklyAdvanceFragment) weeklyPresenterImpl.view).openTimePicker(dailyProgram);
                    weeklyPresenterImpl.refreshView();
                }
            }
        }
    }

    public DayRowClickListener(WeeklyAdapter.DayViewHolder dayViewHolder, DailyProgram dailyProgram) {
        this.holder = dayViewHolder;
        this.program = dailyProgram;
    }
}
