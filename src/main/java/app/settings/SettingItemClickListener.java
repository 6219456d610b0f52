/*
 * Turns a click on one settings row into a call to the adapter's listener. It passes the row's
 * current position and the setting that was bound to it.
 */
package app.settings;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SettingItemClickListener implements View.OnClickListener {
    public final SettingsAdapter owner;

    /**
     * The holder is kept so the position can be read at click time; rows may have moved since they
     * were bound.
     */
    public final SettingsAdapter.SettingsViewHolder holder;

    public final SettingModel setting;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

            SettingsAdapter settingsAdapter = this.owner;
            SettingsAdapter.SettingsViewHolder settingsViewHolder = this.holder;
            SettingModel settingModel = this.setting;
            Intrinsics.checkNotNullParameter(settingsAdapter, "this$0");
            Intrinsics.checkNotNullParameter(settingsViewHolder, "this$1");
            Intrinsics.checkNotNullParameter(settingModel, "$setting");
            // getAdapterPosition returns the holder's position at the time of the click, which can
            // be RecyclerView.NO_POSITION (-1) if the holder is no longer bound to an item.
            settingsAdapter.getListener().onSettingClick(settingsViewHolder.getAdapterPosition(), settingModel);

    }

    public SettingItemClickListener(SettingsAdapter settingsAdapter, SettingsAdapter.SettingsViewHolder settingsViewHolder, SettingModel settingModel) {
        this.owner = settingsAdapter;
        this.holder = settingsViewHolder;
        this.setting = settingModel;
    }
}
