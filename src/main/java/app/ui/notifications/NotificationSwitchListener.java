/*
 * Per-row switch listener for the notification settings adapter. It forwards each checked change,
 * together with the setting's name, to the adapter's SettingChangeListener, so the receiver knows
 * which setting changed and its new state.
 */
package app.ui.notifications;

import android.widget.CompoundButton;

import com.cymeria.app.data.remote.server.response.NotificationSetting;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationSettingsAdapter.SettingChangeListener listener;
    public final NotificationSetting setting;

    public NotificationSwitchListener(NotificationSettingsAdapter.SettingChangeListener switchListener, NotificationSetting notificationSetting) {
        this.listener = switchListener;
        this.setting = notificationSetting;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        NotificationSettingsAdapter.SettingChangeListener switchListener = this.listener;
        NotificationSetting notificationSetting = this.setting;
        Intrinsics.checkNotNullParameter(switchListener, "$listener");
        Intrinsics.checkNotNullParameter(notificationSetting, "$notificationSettingData");
        // A null name makes checkNotNull throw before the listener is called, so every setting
        // bound this way needs a name.
        String name = notificationSetting.getName();
        Intrinsics.checkNotNull(name);
        switchListener.onSettingChanged(z, name);
    }
}
