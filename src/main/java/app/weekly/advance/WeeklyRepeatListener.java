/*
 * Handles user presses on the repeat checkbox. It logs an analytics toggle, sets repeat on the
 * presenter's working copy, writes the whole working program to the robot and redraws the
 * checkbox. Changes made by code, such as the setChecked in refreshView, are ignored.
 */
package app.weekly.advance;

import android.widget.CompoundButton;

import com.cymeria.app.data.source.robot.RobotRepository;

import java.util.Objects;

import app.analytics.screen.Action.Toggle;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsMetaDataSet.FullRobotMetaDataSet;
import app.analytics.screen.Screen.Advance;

public final class WeeklyRepeatListener implements CompoundButton.OnCheckedChangeListener {
    public final WeeklyAdvanceFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        WeeklyAdvanceFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        // Only react to user presses, not to programmatic setChecked calls
        if (compoundButton.isPressed()) {
            WeeklyPresenterImpl weeklyPresenterImpl = (WeeklyPresenterImpl) fragment.presenter;
            // Does nothing once onDestroyView has cleared the presenter's view.
            if (weeklyPresenterImpl.view != null) {
                // E.g. checking the box produces the event name repeat_on; unchecking it gives
                // repeat_off.
                String sb = new StringBuilder("repeat_").append(z ? "on" : "off").toString();
                AnalyticsManager.getInstance().trackEventWithMetaSet(new Advance(), sb, new Toggle(), new FullRobotMetaDataSet());
                weeklyPresenterImpl.weeklyProgram.setRepeat(z);
                RobotRepository.getInstance().writeRepeatWeekly(weeklyPresenterImpl.weeklyProgram);
                weeklyPresenterImpl.refreshView();
            }
        }
    }

    public WeeklyRepeatListener(WeeklyAdvanceFragment weeklyAdvanceFragment) {
        this.fragment = weeklyAdvanceFragment;
    }
}
