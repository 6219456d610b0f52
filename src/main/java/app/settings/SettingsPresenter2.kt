/*
 * Builds the settings list shown by a SettingsView and routes taps on its rows to the view's
 * navigation calls. attachView puts together header rows and item rows, and disables any item
 * whose target screen name the connectivity popup excludes. Which rows appear depends on the build
 * flavor, a feature flag and whether the robot talks over the cloud. onSettingClicked matches a
 * tapped row by its translated title, so both methods must use the same TranslationManager
 * strings. The view is held from attachView until onDetach.
 */
package app.settings

import app.bootstrap.FeatureProvider
import app.bootstrap.TranslationManager
import app.bootstrap.prefs.AppPreferences
import app.connectivity.indicator.ConnectivityPopup
import app.profile.edit.EditProfileFragment
import app.quickstart.ui.QuickStartFragment
import app.pelroza.PelroZaFragment
import app.settings.language.LanguageFragment
import app.settings.network.NetworkFragment
import personalization.PersonalizationFragment
import app.settings.wifi.ConfirmNetworkFragment
import app.user.profile.UserRepository
import app.warranty.settings.WarrantySettingsFragment
import com.cymeria.app.BuildConfig
import com.cymeria.app.R
import com.cymeria.app.data.model.CommunicationType
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning.CalibrationTutorialActivity
import com.cymeria.app.module.terms.TermsActivity

class SettingsPresenter2 : SettingsPresenter {

    /**
     * Fetched once, when the presenter is created. It is used for the cloud check, the continue
     * action and the Wi-Fi row.
     */
    val robotRepository = RobotRepository.getInstance()

    var view: SettingsView? = null

    override fun attachView(view: SettingsView, connectivityPopup: ConnectivityPopup?) {
        this.view = view
        // Screens listed here are shown as disabled items
        val excluded = connectivityPopup?.getExcludedScreenNames() ?: emptyList()
        // With no popup, excluded is empty and every item row is enabled. Header rows are always
        // built with isHeader true and isEnable false.
        val items = mutableListOf<SettingModel>()
        val translationManager = TranslationManager
        // Example: in a non-tech flavor with the water feature off and no cloud link, the list has
        // 12 rows: General, Personalization, Language, User, Edit profile, Notifications, Terms,
        // Robot, Robot details, Warranty, Quick start and Wi-Fi. A tech flavor under the same
        // conditions gets only General, Personalization, Robot and Quick start.
        items.add(SettingModel(translationManager.translateRes(R.string.general), true, false))
        items.add(
            SettingModel(
                translationManager.translateRes(R.string.personalization),
                false,
                !excluded.contains(PersonalizationFragment::class.java.simpleName)
            )
        )
        // The tech flavor leaves out the user and account related items
        if (!BuildConfig.FLAVOR.contains("tech")) {
            items.add(
                SettingModel(
                    translationManager.translateRes(R.string.language),
                    false,
                    !excluded.contains(LanguageFragment::class.java.simpleName)
                )
            )
            items.add(SettingModel(translationManager.translateRes(R.string.user), true, false))
            items.add(
                SettingModel(
                    translationManager.translateRes(R.string.edit_profile),
                    false,
                    !excluded.contains(EditProfileFragment::class.java.simpleName)
                )
            )
            items.add(
                SettingModel(
                    translationManager.translateRes(R.string.notifications),
                    false,
                    !excluded.contains(NetworkFragment::class.java.simpleName)
                )
            )
            items.add(
                SettingModel(
                    translationManager.translateRes(R.string.terms_of_service),
                    false,
                    !excluded.contains(TermsActivity::class.java.simpleName)
                )
            )
        }
        items.add(SettingModel(translationManager.translateRes(R.string.robot), true, false))
        // This second flavor check keeps the robot items right after the Robot header, which every
        // flavor gets.
        if (!BuildConfig.FLAVOR.contains("tech")) {
            items.add(
                SettingModel(
                    translationManager.translateRes(R.string.robot_details),
                    false,
                    !excluded.contains(PelroZaFragment::class.java.simpleName)
                )
            )
            items.add(
                SettingModel(
                    translationManager.translateRes(R.string.robot_settings_warranty),
                    false,
                    !excluded.contains(WarrantySettingsFragment::class.java.simpleName)
                )
            )
        }
        items.add(
            SettingModel(
                translationManager.translateRes(R.string.quick_start),
                false,
                !excluded.contains(QuickStartFragment::class.java.simpleName)
            )
        )
        // Comparing with true treats a null result the same as false, so the recalibration row is
        // left out.
        if (FeatureProvider.isInOutWaterEnabled() == true) {
            items.add(
                SettingModel(
                    translationManager.translateRes(R.string.out_of_water_sensor_recalibration),
                    false,
                    !excluded.contains(CalibrationTutorialActivity::class.java.simpleName)
                )
            )
        }
        if (!BuildConfig.FLAVOR.contains("tech")) {
            items.add(
                SettingModel(
                    translationManager.translateRes(R.string.wifi_settings),
                    false,
                    !excluded.contains(ConfirmNetworkFragment::class.java.simpleName)
                )
            )
        }
        // Inserting at lastIndex + 1 is the same as appending, so the Bluetooth row comes last. It
        // is always enabled and is never checked against the excluded list.
        if (robotRepository.isCloudCommunication)
          items.add(items.lastIndex+1,SettingModel(translationManager.translateRes(R.string.bluetooth_connectivity_settings),
                false, true))

        // The list is handed over before the Wi-Fi check below, so it is set even when the
        // connection screen is then shown.
        view.setSettings(items)

        // After a Wi-Fi change, show the connection screen once and reset the flag
        if (AppPreferences.getInstance().isWifiChanged) {
            AppPreferences.getInstance().isWifiChanged=false
           // Unlike the rest of attachView, this path needs the view to be a SettingsFragment,
           // because it calls showConnectionScreen through a cast. The cloud flag passed in is
           // read from the current robot, not from the field.
           val connectedViaCloud = RobotRepository.getInstance().robot.isRobotConnectedViaCloud
            (view as SettingsFragment).showConnectionScreen(connectedViaCloud)
          UserRepository.getInstance().statusSubject.onNext(false)}
            }


    /**
     * Switches the connection to Bluetooth before the view shows the home toolbar. With no view
     * attached, only the switch happens.
     */
    override fun onContinueClicked() {
        robotRepository.connectionState.changeCommunicationType(CommunicationType.BLUETOOTH)

        view?.showHomeToolbar()
    }

    /**
     * Dispatch goes by title text; position is unused. The tapped row's title is compared with
     * each translated string in order, and the first match wins. Header titles such as General
     * match no branch, so tapping a header does nothing.
     */
    override fun onSettingClicked(position: Int, setting: SettingModel) {
        val translationManager = TranslationManager
        when {
            setting.title == translationManager.translateRes(R.string.personalization) -> {
                view?.showRemindersScreen()
            }
            setting.title == translationManager.translateRes(R.string.language) -> {
                view?.showAccountScreen()
            }
            setting.title == translationManager.translateRes(R.string.edit_profile) -> {
                view?.showAboutScreen()

            }
            setting.title == translationManager.translateRes(R.string.notifications) -> {
                view?.showNetworkScreen()
            }
            setting.title == translationManager.translateRes(R.string.terms_of_service) -> {
                view?.openTerms()
            }
            setting.title == translationManager.translateRes(R.string.robot_details) -> {
                view?.showScheduleScreen()
            }
            setting.title == translationManager.translateRes(R.string.quick_start) -> {
                view?.showProfileScreen()
            }
            setting.title == translationManager.translateRes(R.string.out_of_water_sensor_recalibration) -> {
                view?.openCalibrationTutorial()
            }
            setting.title == translationManager.translateRes(R.string.find_nearby_dealrs) -> {
                view?.resetView()
            }
            setting.title == translationManager.translateRes(R.string.go_to_dashboard) -> {
                view?.clearPendingState()
            }
            setting.title == translationManager.translateRes(R.string.bluetooth_connectivity_settings) -> {
              view?.showBluetoothSwitchDialog()
            }

           setting.title == translationManager.translateRes(R.string.robot_settings_warranty) -> {
                view?.showDeviceScreen()
            }
            // The Wi-Fi row opens the main menu while the link is BLE. Otherwise it opens the
            // connection screen with the robot's current cloud flag.
            setting.title == translationManager.translateRes(R.string.wifi_settings) -> {
                if (robotRepository.connectionState.isBLECommunicationType())
                view?.showMainMenu()
                else
                    view?.showConnectionScreen(RobotRepository.getInstance().robot.isRobotConnectedViaCloud)
            }
        }
    }

    /**
     * After this, each view?. call above does nothing until attachView runs again.
     */
    override fun onDetach() {
        view = null
    }
}
