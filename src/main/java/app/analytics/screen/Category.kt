/*
 * Lists the categories that group analytics screens, each a singleton object holding one
 * snake_case name; every Screen subclass passes one of these as its fixed category, so a single
 * instance is shared by all screens that use it.
 */
package app.analytics.screen

sealed class Category(val name: String) {

    /**
     * General holds Help, Legal and InAppWebView.
     */
    object General : Category("general")

    object Splash : Category("splash")

    object Personalize : Category("personalize")

    object ScanQr : Category("scan_qr")

    object SearchForRobots : Category("search_for_robots")


    object ConfirmNetwork : Category("confirm_network")

    object WellDone : Category("well_done")

    object Warranty : Category("warranty")

    object Welcome : Category("welcome")


    object Pickup : Category("pickup")

    object History : Category("history")


    object ManualDrive : Category("manual_drive")


    object Support : Category("support")


    object CalibrateNow : Category("calibrate_now")

    object CleaningMode : Category("cleaning_mode")

    object DelaySettings : Category("delay_settings")

    object WeeklySettings : Category("weekly_settings")

    object CycleTime : Category("cycle_time")

    object VisualEffects : Category("visual_effects")

    object NetworkSensing : Category("network_sensing")

}
