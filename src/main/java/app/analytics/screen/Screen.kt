/*
 * Describes each analytics screen as a sealed subclass that fixes a name string and a Category,
 * while the base class adds an optional subtitle, Action and set of AnalyticsMetaData. Subclasses
 * are classes, not objects, so each construction yields its own mutable record whose nullable
 * fields a caller can fill in. Only Help and CustomEvent take constructor arguments, and only Help
 * presets an action and properties. Several subclasses reuse a name, and two reuse both name and
 * category, so only the Kotlin type always tells screens apart.
 */
package app.analytics.screen

/**
 * Each subclass must supply name and category; subtitle, action and properties start as null
 * unless a subclass passes them, and because they are var, setting one on an instance changes only
 * that instance.
 */
sealed class Screen(
    var name: String,
    var subtitle: String? = null,
    var category: Category,
    var action: Action? = null,
    var properties: Set<AnalyticsMetaData>? = null
) {

    /**
     * Personalize screens run from here to RegistrationCompleted; the name ToC keeps its capitals.
     */
    class Toc : Screen("ToC", category = Category.Personalize)

    class Start : Screen("start", category = Category.Personalize)

    class SignUp : Screen("sign_up", category = Category.Personalize)

    class Login : Screen("login", category = Category.Personalize)

    class LoginCompleted : Screen("login_completed", category = Category.Personalize)

    class RegistrationCompleted : Screen("registration_completed", category = Category.Personalize)


    /**
     * Screens from here through Scan use ScanQr; QrCodeScanned, declared near the end, belongs to
     * the same category.
     */
    class SearchNearby : Screen("search_nearby", category = Category.ScanQr)

    class ScanCameraPermission :
        Screen("scan_camera_permission", category = Category.ScanQr)

    class LocationPermission :
        Screen("location_permission", category = Category.ScanQr)

    class CodeNotSupported :
        Screen("code_not_supported", category = Category.ScanQr)

    class Scan : Screen("scan", category = Category.ScanQr)


    /**
     * RobotFound through RobotNotSupportedOther all report the SearchForRobots category.
     */
    class RobotFound : Screen("robot_found", category = Category.SearchForRobots)

    class NoRobotsFound : Screen("no_robots_found", category = Category.SearchForRobots)


    class PowerSupplyNotRecognized :
        Screen("power_supply_not_recognized", category = Category.SearchForRobots)

    class CantEstablishConnection :
        Screen("cant_establish_connection", category = Category.SearchForRobots)

    class PowerSupplyDifferentApp :
        Screen("power_supply_different_app", category = Category.SearchForRobots)

    class RobotDoesntHaveFeatures :
        Screen("robot_doesnt_have_features", category = Category.SearchForRobots)

    class RobotNotAuthorized :
        Screen("robot_not_authorized", category = Category.SearchForRobots)

    class SerialNotExist :
        Screen("serial_not_exist", category = Category.SearchForRobots)

    class MuSerialNotExist :
        Screen("MU_serial_not_exist", category = Category.SearchForRobots)

    class RobotNotSupported :
        Screen("robot_not_supported", category = Category.SearchForRobots)

    /**
     * Identical name and category to RobotNotSupported, so any output built only from those fields
     * cannot show which of the two was used.
     */
    class RobotNotSupportedOther :
        Screen("robot_not_supported", category = Category.SearchForRobots)


    class WhyWifi : Screen("why_wifi", category = Category.ConfirmNetwork)

    class SkipWifi : Screen("skip_wifi", category = Category.ConfirmNetwork)

    class NetworkSetupCompleted :
        Screen("network_setup_completed", category = Category.ConfirmNetwork)

    class ConnectionToCloudFailed :
        Screen("connection_to_cloud_failed", category = Category.ConfirmNetwork)

    class ConnectToWifiFailed :
        Screen("connect_to_wifi_failed", category = Category.ConfirmNetwork)

    class WifiNotInRange :
        Screen("wifi_not_in_range", category = Category.ConfirmNetwork)


    class WellDone : Screen("well_done", category = Category.WellDone)


    class Later : Screen("later", category = Category.Warranty)

    class WarrantyCameraPermission :
        Screen("warranty_camera_permission", category = Category.Warranty)

    class UploadReceipt : Screen("upload_receipt", category = Category.Warranty)

    class WarrantyRegistration :
        Screen("warranty_registration", category = Category.Warranty)

    class WarrantyToast : Screen("warranty_toast", category = Category.Welcome)


    /**
     * eventLabel becomes the name unchanged, with no check against other screens' names, and the
     * category is Warranty whatever the label.
     */
    class CustomEvent(eventLabel: String) : Screen(eventLabel, category = Category.Warranty)

    class Welcome : Screen("welcome", category = Category.Welcome)

    class WelcomeCleaningInfo : Screen("welcome_cleaning_info", category = Category.Welcome)

    class Cleaning : Screen("cleaning", category = Category.Welcome)

    class WelcomeAttention : Screen("welcome_attention", category = Category.Welcome)

    class FilterIndication : Screen("filter_indication", category = Category.Welcome)


    class WelcomePickup :
        Screen("welcome_pickup", category = Category.Pickup)

    class Pickup :
        Screen("pickup", category = Category.Pickup)


    class Fault2 : Screen("fault", category = Category.History)

    /**
     * Shares the name contact_us with ContactUsSupport; only the category, History here and
     * Support there, differs.
     */
    class ContactUs : Screen("contact_us", category = Category.History)


    class StartUsingJoystick :
        Screen("start_using_joystick", category = Category.ManualDrive)

    class TurnOn : Screen("turn_on", category = Category.ManualDrive)


    class ContactUsSupport : Screen("contact_us", category = Category.Support)

    class UserManual : Screen("user_manual", category = Category.Support)

    class CallUs : Screen("call_us", category = Category.Support)

    /**
     * screen is stored as the origin_screen value of a CustomMetaData; for example Help("scan")
     * gets name help, category General, a new Click as action, and a mutable set built from six
     * metadata objects, the first holding origin_screen with scan and the other five built without
     * arguments.
     */
    class Help(screen: String) : Screen(
        "help", category = Category.General, action = Action.Click(), properties = mutableSetOf(
            AnalyticsMetaData.CustomMetaData("origin_screen", screen),
            AnalyticsMetaData.UserEmailMetaData(),
            AnalyticsMetaData.RobotFamilyMetaData(),
            AnalyticsMetaData.BleRssiMetaData(),
            AnalyticsMetaData.WifiRssiMetaData(),
            AnalyticsMetaData.SerialNumberMetaData()
        )
    )


    /**
     * OsUpdate, NoConnection and ServerError are the only screens in the Splash category.
     */
    class OsUpdate :
        Screen("os_update", category = Category.Splash)

    class NoConnection :
        Screen("no_connection", category = Category.Splash)

    class ServerError :
        Screen("server_error", category = Category.Splash)


    class Done : Screen("done", category = Category.CalibrateNow)


    class StartCleaning : Screen("start_cleaning", category = Category.CleaningMode)

    class StopCleaning : Screen("stop_cleaning", category = Category.CleaningMode)

    /**
     * Shares the name delay with DelayScreen; they differ only by category, CleaningMode versus
     * DelaySettings.
     */
    class Delay : Screen("delay", category = Category.CleaningMode)


    class DelayScreen : Screen("delay", category = Category.DelaySettings)


    /**
     * Regular and Advance reuse the strings of Section.Regular and Section.Advance, but they are
     * separate types in the WeeklySettings category.
     */
    class Regular : Screen("regular", category = Category.WeeklySettings)

    class Advance : Screen("advance", category = Category.WeeklySettings)



    class SetCycleTime : Screen("set_cycle_time", category = Category.CycleTime)

    class EnableLed : Screen("enable_LED", category = Category.VisualEffects)

    class Blinking : Screen("blinking", category = Category.VisualEffects)

    class Disco : Screen("disco", category = Category.VisualEffects)

    class Constant : Screen("constant", category = Category.VisualEffects)


    /**
     * The six screens from here through HiddenNetworkPasswordContinue form the NetworkSensing
     * category.
     */
    class CantFindMyNetwork : Screen("cant_find_my_network", category = Category.NetworkSensing)

    class CantFindNetworks : Screen("cant_find_networks", category = Category.NetworkSensing)

    class DoItLater : Screen("do_it_later", category = Category.NetworkSensing)

    class Refresh : Screen("refresh", category = Category.NetworkSensing)

    class PasswordContinue : Screen("password_continue", category = Category.NetworkSensing)

    class HiddenNetworkPasswordContinue : Screen(
        "hidden_network_password_continue", category = Category.NetworkSensing
    )

    class QrCodeScanned : Screen("qr_code_scanned", category = Category.ScanQr)

    /**
     * Legal and InAppWebView share the General category with Help but, unlike Help, set no action
     * or properties.
     */
    class Legal : Screen("legal", category = Category.General)

    class InAppWebView : Screen("in_app_web_view", category = Category.General)
}
