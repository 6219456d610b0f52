/*
 * applySwitchStates casts the view to NotificationSettingsFragment and drives its five category
 * rows: each switch's checked state and each label's enabled state come from the master value when
 * fromUser is true, or from the stored preference otherwise. The switches themselves are then
 * enabled by the master value alone. So when the user turns the master off, all five are
 * unchecked, their labels greyed and the switches locked. When loading with the master on and the
 * logic preference stored false, the logic switch is unchecked and its label greyed, yet the
 * switch stays enabled.
 */
package app.ui.notifications;

import app.bootstrap.prefs.AppPreferences;

/**
 * Applies the master switch state to the five category switches and their labels.
 */
public class NotificationSwitchesPresenter {
    /**
     * Must be set, and be a NotificationSettingsFragment, before applySwitchStates runs; any other
     * NotificationView fails the cast.
     */
    public NotificationView view;

    /**
     * With fromUser true, every category gets stateValue. With fromUser false, each one gets its
     * stored value, defaulting to true. Example: master off at load, memo stored true → memo stays
     * checked but disabled.
     */
    public final void applySwitchStates(boolean fromUser, boolean stateValue){
        ((NotificationSettingsFragment) view).stopStartSwitch.setChecked(fromUser ? stateValue : AppPreferences.instance.preferences.getBoolean("start_stop_enable_notification", true));
        ((NotificationSettingsFragment) view).thirdPartSwitch.setChecked(fromUser ? stateValue : AppPreferences.instance.preferences.getBoolean("third_part_enable_notification", true));
        ((NotificationSettingsFragment) view).memoSwitch.setChecked(fromUser ? stateValue : AppPreferences.instance.preferences.getBoolean("memo_enable_notification", true));
        ((NotificationSettingsFragment) view).logicSwitch.setChecked(fromUser ? stateValue : AppPreferences.instance.preferences.getBoolean("logic_enable_notification", true));
        ((NotificationSettingsFragment) view).tbdSwitch.setChecked(fromUser ? stateValue : AppPreferences.instance.preferences.getBoolean("tbd_enable_notification", true));

        ((NotificationSettingsFragment) view).stopStartText.setEnabled(fromUser ? stateValue : AppPreferences.instance.preferences.getBoolean("start_stop_enable_notification", true));
        ((NotificationSettingsFragment) view).thirdPartText.setEnabled(fromUser ? stateValue : AppPreferences.instance.preferences.getBoolean("third_part_enable_notification", true));
        ((NotificationSettingsFragment) view).memoText.setEnabled(fromUser ? stateValue : AppPreferences.instance.preferences.getBoolean("memo_enable_notification", true));
        ((NotificationSettingsFragment) view).logicText.setEnabled(fromUser ? stateValue : AppPreferences.instance.preferences.getBoolean("logic_enable_notification", true));
        ((NotificationSettingsFragment) view).tbdText.setEnabled(fromUser ? stateValue : AppPreferences.instance.preferences.getBoolean("tbd_enable_notification", true));

        ((NotificationSettingsFragment) view).stopStartSwitch.setEnabled(stateValue);
        ((NotificationSettingsFragment) view).thirdPartSwitch.setEnabled(stateValue);
        ((NotificationSettingsFragment) view).memoSwitch.setEnabled(stateValue);
        ((NotificationSettingsFragment) view).logicSwitch.setEnabled(stateValue);
        ((NotificationSettingsFragment) view).tbdSwitch.setEnabled(stateValue);
    }
}
