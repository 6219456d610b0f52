package app.bootstrap

import app.bootstrap.prefs.AppPreferences
import com.cymeria.app.data.model.appfeatures.AppFeatures
import com.cymeria.app.data.model.appfeatures.tabitem.TabItem
import com.cymeria.app.data.model.robot.NewCleanMode
import com.cymeria.app.data.remote.server.RemoteDataSource
import com.cymeria.app.data.remote.server.applyCymeria
import com.cymeria.app.data.remote.server.response.feature.FeaturesResponse
import com.cymeria.app.data.source.robot.RobotRepository
import io.reactivex.Observable

/**
 * Until fetchFeatures emits, the getters return empty lists, false or null; nothing here waits for
 * the fetch.
 */
object FeatureProvider {

    /** The callers reach the object as `instance` (Kotlin and Java) and `getInstance()`, as TranslationManager's do. */
    @JvmField
    val instance: FeatureProvider = this

    @JvmStatic
    fun getInstance(): FeatureProvider = this

    /**
     * Replaced on every emission of fetchFeatures and null until the first one arrives.
     */
    var currentFeatures: AppFeatures? = null

    // Repository for retrieving robot details
    val robotRepository = RobotRepository.getInstance()

    // Preferences repository for accessing app preferences
    @JvmField
    val cache = AppPreferences.instance

    // Provides a list of tabs for the home screen based on the robot's smart vision capability
    fun getHomeTabs(): List<TabItem> {
        // The smart vision flag is read on every call, so the tabs follow the robot currently
        // cached.
        return currentFeatures?.homeScreenFeatures?.provideTabs(robotRepository.robotCache.information.isSmartVision()) ?: ArrayList()
    }

    // Provides a list of tabs for the weekly screen based on the robot's smart vision capability
    fun getWeeklyTabs(): List<TabItem> {
        return currentFeatures?.weeklyScreenFeatures?.provideTabs(robotRepository.robotCache.information.isSmartVision()) ?: ArrayList()
    }

    // Provides information about the temperature screen features
    fun isTempEnabled(): Boolean? {
        return currentFeatures?.tempFeatures?.isTempEnabled()
    }

    // Determines if the history screen's advanced features are enabled based on the robot's smart vision capability
    @JvmStatic
    fun isHistoryAdvanceEnabled(): Boolean {
        return currentFeatures?.historyFeatures?.isAdvanceEnabled(
            robotRepository.robotCache.information.isSmartVision()
        ) ?: false
    }

    // Determines if the filter feature is enabled based on the robot's smart vision capability
    fun isFilterEnabled(): Boolean {
        return currentFeatures?.filterFeatures?.isFilterFeatureEnable(
            robotRepository.robotCache.information.isSmartVision()
        ) ?: false
    }

    // Determines if smart LED mode is enabled based on the robot's smart vision capability
    fun isSmartLedEnabled(): Boolean {
        return currentFeatures?.visualizationFeatures?.isSmartLedEnabled(
            robotRepository.robotCache.information.isSmartVision()
        ) ?: false
    }

    // Determines if the quick delay feature is enabled based on the robot's smart vision capability
    fun isQuickDelayEnabled(): Boolean {
        return currentFeatures?.delayScreenFeatures?.isQuickDelayEnabled(
            robotRepository.robotCache.information.isSmartVision()
        ) ?: false
    }

    /**
     * Gives null, not false, while features are not loaded, so callers must handle both.
     */
    fun isCycleTimeWelcomeEnabled(): Boolean? = currentFeatures?.welcomeFeatures?.shouldShowCycleTimeWelcome()

    // Provides a list of tabs for the delay screen based on the robot's smart vision capability
    fun getDelayTabs(): List<TabItem> {
        return currentFeatures?.delayScreenFeatures?.provideTabs(
            robotRepository.robotCache.information.isSmartVision()
        ) ?: ArrayList()
    }

    // Provides information about in/out water feature
    fun isInOutWaterEnabled(): Boolean? {
        return currentFeatures?.inOutWaterFeatures?.isInOutWaterEnable()
    }

    /**
     * Unlike the tab getters, this list does not depend on the smart vision flag.
     */
    fun getCleanModeList(): List<NewCleanMode> {
        return currentFeatures?.cleanModeScreenFeatures?.cleanModeList ?: ArrayList()
    }

    // Fetches app features using HTTP request
    fun fetchFeatures(): Observable<FeaturesResponse> {
        // Building the HTTP request
        val api = RemoteDataSource.instance.cymeriaApi
        // A null API throws here, when the method is called, before any Observable exists.
        val network = api!!.getFeaturesData(robotRepository.robotCache.serialNumber)

        // Applying the common schedulers and keeping the received features
        return network.applyCymeria()
            .flatMap { features -> Observable.just(features) }
            .doOnNext(FeaturesResponseConsumer.instance)
    }
}
