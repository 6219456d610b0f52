/*
 * Turns the server's list of top-level features into home-screen tab descriptions, then filters
 * them by mode on request. parse walks the response in order and maps each recognised id to a
 * TabItem (fragment class, title, icon, view id). It pairs that tab with the feature's mode string
 * and appends the pair to featureList; ids that match no branch are skipped. The Delay and History
 * tabs are added only if their sub-feature objects in AppFeatures report them enabled for the
 * robot's smart-vision flag, read from RobotRepository during parse. provideTabs keeps the entries
 * whose mode FeatureUtil accepts for the given smart flag, in parse order.
 */
package com.cymeria.app.data.model.appfeatures

import app.cleaning.mode.CleanModeFragment
import app.home.fragment.listeners.MaintenanceScreen
import app.ui.delay.DelayFragment
import app.history.HistoryFragment
import app.home.presenter.callbacks.messages.MessagesFragment
import app.poolconfig.PoolConfigFragment
import app.settings.SettingsFragment
import app.ui.support.DiagnosticsScreen
import app.visualization.VisualizationFragment
import app.feature.weekly.WeeklyFragment
import app.ui.welcome.WelcomeFragment
import com.cymeria.app.R
import com.cymeria.app.data.model.appfeatures.tabitem.NewTabItem
import com.cymeria.app.data.model.appfeatures.tabitem.TabItem
import com.cymeria.app.data.remote.server.response.feature.SuperFeature
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.module.main.home.manualdrive.ManualDriveFragment

/**
 * State lives only in featureList, which parse appends to and never clears, so a second parse call
 * adds a second set of tabs after the first.
 */
class HomeScreenFeatures {
    /**
     * The mode string is kept raw and is interpreted only later, by FeatureUtil.isFeatureEnabled
     * inside provideTabs.
     */
    data class HomeFeature(val tabItem: TabItem, val mode: String)

    /**
     * Entries follow the response order, because each match is appended; a feature id repeated in
     * the response yields repeated tabs.
     */
    private val featureList = ArrayList<HomeFeature>()

    /**
     * appFeatures.delayScreenFeatures and appFeatures.historyFeatures are queried here, and
     * RobotRepository must already hold a robot with information, so their state at call time
     * decides whether those two tabs exist.
     */
    fun parse(appFeatures: AppFeatures, response: List<SuperFeature>) {
        for (feature in response) {
            val id = feature.id
            if (id == AppFeaturesConstant.WELCOME) {
                featureList.add(
                    HomeFeature(
                        TabItem(
                            WelcomeFragment::class.java,
                            R.string.welcome,
                            R.drawable.tab_welcome,
                            R.id.welcome_tab_constant_id
                        ),
                        feature.mode
                    )
                )
            } else if (id == AppFeaturesConstant.CLEANING_MODE) {
                featureList.add(
                    HomeFeature(
                        TabItem(
                            CleanModeFragment::class.java,
                            R.string.cleaning_mode,
                            R.drawable.tab_cleaning_mode,
                            R.id.cleaning_mode_tab_constant_id
                        ),
                        feature.mode
                    )
                )
            } else if (id == AppFeaturesConstant.WEEKLY) {
                featureList.add(
                    HomeFeature(
                        TabItem(
                            WeeklyFragment::class.java,
                            R.string.weekly,
                            R.drawable.tab_weekly,
                            R.id.weekly_tab_constant_id
                        ),
                        feature.mode
                    )
                )
            } else if (id == AppFeaturesConstant.CYCLE_TIME) {
                featureList.add(
                    HomeFeature(
                        TabItem(
                            MaintenanceScreen::class.java,
                            R.string.cycle_time,
                            R.drawable.tab_cycle_time,
                            R.id.cycle_time_tab_constant_id
                        ),
                        feature.mode
                    )
                )
            } else if (id == AppFeaturesConstant.DELAY) {
                // The Delay tab is filtered twice: here by the delay sub-features for the current
                // smart-vision flag, then by its own mode in provideTabs. If this check is false,
                // the tab never enters featureList and no provideTabs call can bring it back.
                if (appFeatures.delayScreenFeatures.isTabDelayEnabled(
                        RobotRepository.getInstance().robot.information.isSmartVision()
                    )
                ) {
                    featureList.add(
                        HomeFeature(
                            TabItem(
                                DelayFragment::class.java,
                                R.string.delay,
                                R.drawable.tab_delay,
                                R.id.delay_tab_constant_id
                            ),
                            feature.mode
                        )
                    )
                }
            } else if (id == AppFeaturesConstant.POOL_CONFIG) {
                featureList.add(
                    HomeFeature(
                        TabItem(
                            PoolConfigFragment::class.java,
                            R.string.pool_config,
                            R.drawable.tab_pool_config,
                            R.id.pool_config_tab_constant_id
                        ),
                        feature.mode
                    )
                )
            } else if (id == AppFeaturesConstant.SUPPORT) {
                featureList.add(
                    HomeFeature(
                        TabItem(
                            DiagnosticsScreen::class.java,
                            R.string.support,
                            R.drawable.tab_support,
                            R.id.support_tab_constant_id
                        ),
                        feature.mode
                    )
                )
            } else if (id == AppFeaturesConstant.MESSAGES) {
                featureList.add(
                    HomeFeature(
                        TabItem(
                            MessagesFragment::class.java,
                            R.string.messages,
                            R.drawable.tab_poll_config,
                            R.id.messages_tab_constant_id
                        ),
                        feature.mode
                    )
                )
            } else if (id == AppFeaturesConstant.MANUAL_DRIVE) {
                // This is the only tab that passes the feature id as a fifth TabItem argument; the
                // other tabs pass four values.
                featureList.add(
                    HomeFeature(
                        TabItem(
                            ManualDriveFragment::class.java,
                            R.string.manual_drive,
                            R.drawable.tab_manual_drive,
                            R.id.manual_drive_tab_constant_id,
                            AppFeaturesConstant.MANUAL_DRIVE,
                        ),
                        feature.mode
                    )
                )

            } else if (id == AppFeaturesConstant.VISUALIZATION_EFFECTS) {
                featureList.add(
                    HomeFeature(
                        TabItem(
                            VisualizationFragment::class.java,
                            R.string.visualization_effects,
                            R.drawable.tab_visualization,
                            R.id.visualization_tab_constant_id,
                        ),
                        feature.mode
                    )
                )
            } else if (id == AppFeaturesConstant.SETTINGS) {
                featureList.add(
                    HomeFeature(
                        TabItem(
                            SettingsFragment::class.java,
                            R.string.settings,
                            R.drawable.tab_settings,
                            R.id.settings_tab_constant_id
                        ),
                        feature.mode
                    )
                )
            } else if (id == AppFeaturesConstant.HISTORY) {
                // History is built as a NewTabItem, stored where a TabItem is expected, and is
                // added only if the advanced history option is enabled for the smart-vision flag
                // at parse time.
                if (appFeatures.historyFeatures.isAdvanceEnabled(RobotRepository.getInstance().robot.information.isSmartVision()))
                    featureList.add(
                        HomeFeature(
                            NewTabItem(
                                HistoryFragment::class.java,
                                R.string.history,
                                R.drawable.tab_history,
                                R.id.history_tab_constant_id
                            ),
                            feature.mode
                        )
                    )
            }
        }
    }

    /**
     * isSmart is passed to FeatureUtil for every stored entry, so the same parsed tabs can give
     * different results for true and false. An empty featureList, or one where no mode is
     * accepted, gives an empty list.
     */
    fun provideTabs(isSmart: Boolean): List<TabItem> {
        // A new list is built on each call, so callers never get featureList itself.
        val list = ArrayList<HomeFeature>()
        for (feature in featureList) {
            if (FeatureUtil.isFeatureEnabled(feature.mode, isSmart))
                list.add(feature)
        }
        // Only the TabItem is returned; the mode string is dropped after filtering.
        return list.map { it.tabItem }
    }
}
