/*
 * Names the sections within a screen for analytics as a sealed class whose subclasses hold only a
 * name string. They are plain classes, so each construction is a new instance and default equality
 * compares identity, not name. Several sections share a name: main is used by six classes (Main,
 * MainScreen and the four MainAlias classes), and regular and advance by three each.
 */
package app.analytics.screen

sealed class Section(
    val name: String
) {

    class Main : Section("main")

    class Regular :
        Section("regular")


    class Advance :
        Section("advance")


    class RobotOff : Section("robot_off")

    class Home : Section("home")

    class LoginSection : Section(name = "login")

    class Register : Section(name = "register")

    class LookingForRobot : Section(name = "looking_for_robot")

    class RobotFound : Section(name = "robot_found")


    class NotCleaning :
        Section("not_cleaning")

    class CleaningNow :
        Section("cleaning_now")

    class PickupNow :
        Section("pickup_now")

    class ErrorCloudServiceUnavailable :
        Section("error_cloud_service_unavailable")

    class ErrorPowerSupplyBusy :
        Section("error_power_supply_busy")

    class ErrorNoInternetConnectionDetected :
        Section("error_no_internet_connection_detected")

    class ErrorConnectionError :
        Section("error_connection_error")

    class ErrorRobotNotResponding :
        Section("error_robot_not_responding")

    class Updating :
        Section("updating")

    class ErrorSomethingWentWrong :
        Section("error_something_went_wrong")

    class ErrorInternetNotAvailable :
        Section("error_internet_not_available")

    class MainScreen : Section("main")



    class Faq :
        Section(name = "FAQ")

    class About :
        Section(name = "about")


    /**
     * Constructs a throwaway Regular just to read its name, so this stays equal to Regular's
     * literal, regular; the other alias classes do the same with Advance or Main.
     */
    class RegularAlias :
        Section(name = Regular().name)

    class AdvanceAlias :
        Section(name = Advance().name)

    class MainAlias :
        Section(name = Main().name)

    class RegularAlias2 :
        Section(name = Regular().name)

    class AdvanceAlias2 :
        Section(name = Advance().name)

    class MainAlias2 :
        Section(name = Main().name)

    class MainAlias3 :
        Section(name = Main().name)

    class MainAlias4 :
        Section(name = Main().name)

    class CallUs :
        Section(name = "call_us")

    /**
     * The class is List2, but the name it carries is list.
     */
    class List2 : Section("list")

    class NetworkSelected :
        Section(name = "network_selected")

    class CycleTime : Section("cycle_time")

    class ContactUs : Section("contact_us")
}
