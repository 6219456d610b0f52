/*
 * Screen with one master notification switch and five category switches, each stored as a boolean
 * in AppPreferences. On view creation it binds the views, registers itself as the change listener
 * for all six switches, restores the master switch from enable_notification (default true) and
 * passes that value to NotificationSwitchesPresenter.applySwitchStates. Every later change goes
 * through onCheckedChanged, which writes the matching preference key and enables or disables that
 * switch's label.
 */
package app.ui.notifications;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.cymeria.app.R;
import app.bootstrap.prefs.AppPreferences;
import app.home.BaseHomeFragment;
import com.cymeria.app.module.main.home.HomeActivity;

public class NotificationSettingsFragment extends BaseHomeFragment implements CompoundButton.OnCheckedChangeListener, NotificationView {
    /**
     * Each label's enabled state follows its switch: onCheckedChanged enables or disables it
     * whenever that switch changes.
     */
    public TextView allText;
    /**
     * All six switches share this fragment as their one listener, and onCheckedChanged tells them
     * apart by view id.
     */
    public SwitchCompat allSwitch;
    public SwitchCompat logicSwitch;
    public SwitchCompat memoSwitch;
    public SwitchCompat tbdSwitch;
    public SwitchCompat stopStartSwitch;
    public SwitchCompat thirdPartSwitch;
    public TextView memoText;
    public TextView tbdText;
    public TextView logicText;
    public TextView thirdPartText;
    public TextView stopStartText;

    /**
     * Created in onViewCreated with its view set back to this fragment. onCheckedChanged casts
     * presenter.view back to this class to reach the labels, so that view must be this fragment.
     */
    public NotificationSwitchesPresenter presenter;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ((HomeActivity) getActivity()).showArrowToolbar(true);
        (presenter = new NotificationSwitchesPresenter()).view = this;
        // Every id must exist in the layout from getFragmentLayoutId; a missing switch would be
        // null, and its listener registration below would throw.
        allText = view.findViewById(R.id.notification_all);
        stopStartText = view.findViewById(R.id.notification_stop_start);
        thirdPartText = view.findViewById(R.id.notification_third_part);
        memoText = view.findViewById(R.id.notification_memo);
        logicText = view.findViewById(R.id.notification_logic);
        tbdText = view.findViewById(R.id.notification_tbd);
        allSwitch = view.findViewById(R.id.notification_all_switch);
        stopStartSwitch = view.findViewById(R.id.notification_stop_start_switch);
        thirdPartSwitch = view.findViewById(R.id.notification_third_part_switch);
        logicSwitch = view.findViewById(R.id.notification_logic_switch);
        memoSwitch = view.findViewById(R.id.notification_memo_switch);
        tbdSwitch = view.findViewById(R.id.notification_tbd_switch);
        // Listeners are registered before the restore, so when the stored value differs from the
        // switch's current state, setChecked below calls onCheckedChanged with isPressed false.
        // That call updates only the label, not the preference. Example: with false stored and the
        // switch already unchecked, no callback runs at all.
        allSwitch.setOnCheckedChangeListener(this);
        stopStartSwitch.setOnCheckedChangeListener(this);
        thirdPartSwitch.setOnCheckedChangeListener(this);
        memoSwitch.setOnCheckedChangeListener(this);
        logicSwitch.setOnCheckedChangeListener(this);
        tbdSwitch.setOnCheckedChangeListener(this);
        // With no stored value this reads true, so the master switch starts on.
        boolean isEnable = AppPreferences.instance.preferences.getBoolean("enable_notification", true);
        if (presenter.view != null) {
            ((NotificationSettingsFragment) presenter.view).allSwitch.setChecked(isEnable);
            // The first argument is false for this restore and true in onCheckedChanged when the
            // user presses the master switch.
            presenter.applySwitchStates(false, isEnable);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed separates a user tap from a setChecked call, and only the master switch case
        // looks at it.
        int id = buttonView.getId();
        boolean fromUser = buttonView.isPressed();
        if (presenter.view != null) {
            // Each category case saves its key on every change, whether it comes from a tap or
            // from setChecked, and then sets its label's enabled state.
            switch (id) {
                case R.id.notification_all_switch:
                    // Programmatic changes, such as the restore in onViewCreated, skip both the
                    // presenter call and the save, so a restore never writes the key back.
                    if (fromUser) {
                        // user pressed manually the switch
                        presenter.applySwitchStates(true, isChecked);
                        // This is the key onViewCreated reads, so the next time the screen opens
                        // it restores this choice.
                        AppPreferences.instance.preferences.edit().putBoolean("enable_notification", isChecked).apply();
                    }
                    ((NotificationSettingsFragment) presenter.view).allText.setEnabled(isChecked);
                    break;
                case R.id.notification_stop_start_switch:
                    // Category keys are start_stop, third_part, memo, logic and tbd, each followed
                    // by _enable_notification. None of them is read back in this class, so these
                    // switches are not restored from storage here.
                    AppPreferences.instance.preferences.edit().putBoolean("start_stop_enable_notification", isChecked).apply();
                    ((NotificationSettingsFragment) presenter.view).stopStartText.setEnabled(isChecked);
                    break;
                case R.id.notification_third_part_switch:
                    AppPreferences.instance.preferences.edit().putBoolean("third_part_enable_notification", isChecked).apply();
                    ((NotificationSettingsFragment) presenter.view).thirdPartText.setEnabled(isChecked);
                    break;
                case R.id.notification_memo_switch:
                    AppPreferences.instance.preferences.edit().putBoolean("memo_enable_notification", isChecked).apply();
                    ((NotificationSettingsFragment) presenter.view).memoText.setEnabled(isChecked);
                    break;
                case R.id.notification_logic_switch:
                    AppPreferences.instance.preferences.edit().putBoolean("logic_enable_notification", isChecked).apply();
                    ((NotificationSettingsFragment) presenter.view).logicText.setEnabled(isChecked);
                    break;
                case R.id.notification_tbd_switch:
                    AppPreferences.instance.preferences.edit().putBoolean("tbd_enable_notification", isChecked).apply();
                    ((NotificationSettingsFragment) presenter.view).tbdText.setEnabled(isChecked);
                    break;
            }
        }
    }
}
