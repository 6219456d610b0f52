/*
 * Keeps a working copy of the robot's weekly program for the schedule screen and pushes changes
 * back through RobotRepository. init replaces the working copy with a fresh clone and resubmits
 * the list, refreshView syncs the repeat checkbox from it, and saveSingleDay writes one day.
 * EventBus events from the robot refresh the copy either as a whole or one field or day at a time.
 * The methods that touch the screen cast view to WeeklyAdvanceFragment.
 */
package app.weekly.advance;

import com.cymeria.app.data.model.robot.DailyProgram;
import com.cymeria.app.data.model.robot.WeeklyProgram;
import com.cymeria.app.data.source.robot.RobotRepository;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.bootstrap.events.SelectableItem;

public class WeeklyPresenterImpl implements WeeklyPresenter {
    /**
     * Day key of the row last sent to the picker; set by both row listeners and read by
     * onActivityResult.
     */
    public int selectedDay;
    /**
     * A clone, so edits stay local until saveSingleDay or writeRepeatWeekly sends them.
     */
    public WeeklyProgram weeklyProgram = RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().clone();
    public WeeklyView view;

    /**
     * Requires a non-null view. The setChecked call reaches WeeklyRepeatListener, which ignores it
     * because the box is not pressed.
     */
    public final void refreshView() {
        WeeklyView weeklyView = this.view;
        boolean isOneDayEnable = this.weeklyProgram.isOneDayEnable();
        ((WeeklyAdvanceFragment) weeklyView).repeatCheckBox.setEnabled(isOneDayEnable);
        WeeklyView weeklyView2 = this.view;
        boolean isRepeat = this.weeklyProgram.isRepeat();
        ((WeeklyAdvanceFragment) weeklyView2).repeatCheckBox.setChecked(isRepeat);
    }

    public final void init() {
        // Recloning discards any unsent edits in the working copy.
        WeeklyProgram weeklyProgram = this.weeklyProgram = RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().clone();
        ((WeeklyAdvanceFragment) this.view).adapter.submitList(new ArrayList(weeklyProgram.getWeekly().values()));
        refreshView();
    }

    public void saveSingleDay(DailyProgram dailyProgram) {
        // triggeredBy is reset to 0 on both the working copy and the repository copy before the
        // write.
        this.weeklyProgram.setTriggeredBy(0);
        RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().setTriggeredBy(0);
        // Only the changed day is sent to the robot
        WeeklyProgram singleDay = new WeeklyProgram();
        singleDay.getWeekly().clear();
        singleDay.getWeekly().put(dailyProgram.getTime().getDay(), dailyProgram);
        // Repeat comes from the repository's program, not from the working copy.
        singleDay.setRepeat(RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().isRepeat());
        singleDay.setTriggeredBy(0);
        RobotRepository.getInstance().writeSingleDayWeeklyProgram(singleDay);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotEvent(SelectableItem selectableItem) {
        // Events can still arrive after onDestroyView; the first one then unregisters the
        // presenter.
        if (this.view == null) {
            EventBus.getDefault().unregister(this);
            return;
        }
        int i = selectableItem.id;
        // Ids are handled as follows: 15 reloads everything, 63 copies triggeredBy, 64 copies
        // repeat and 65 refreshes one day.
        if (i == 15) {
            init();
        } else if (i == 63) {
            this.weeklyProgram.setTriggeredBy(RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().getTriggeredBy());
            refreshView();
        } else if (i == 64) {
            this.weeklyProgram.setRepeat(RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().isRepeat());
            refreshView();
        } else if (i == 65) {
            // For id 65, count carries the day key.
            int i2 = selectableItem.count;
            DailyProgram dailyProgram = (DailyProgram) RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().getWeekly().get(i2);
            if (dailyProgram != null) {
                // Cloned so the working copy never shares a day object with the repository.
                dailyProgram = (DailyProgram) ((DailyProgram) RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().getWeekly().get(i2)).clone();
            }
            // The row is updated only when the repository's day differs from the working copy's.
            if (dailyProgram != null && !Objects.equals(this.weeklyProgram.getWeekly().get(Integer.valueOf(i2)), dailyProgram)) {
                // The row position is the day minus one, e.g. day 3 updates row 2, and the day
                // object is passed as the change payload.
                this.weeklyProgram.setDailyProgram(i2, dailyProgram);
                ((WeeklyAdvanceFragment) this.view).adapter.notifyItemChanged(dailyProgram.getTime().getDay() - 1, dailyProgram);
            }
            refreshView();
        }
    }
}
