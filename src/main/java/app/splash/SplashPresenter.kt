/*
 * Drives the splash screen. On construction it restores the last robot, the current user, the
 * feature set and the device locale from stored preferences. After a SplashNavigator is attached,
 * it starts a ten-second timer and an app-version check. Later calls such as loadUserState,
 * dismissDialogs and setErrorVisible either show screens on the navigator or start network work: a
 * token refresh, a translation fetch, a QR lookup or a three-second delay. Each Rx subscription
 * goes into one of four CompositeDisposable groups, so onDetach can cancel them all and drop the
 * navigator.
 */
package app.splash

import android.annotation.SuppressLint

import com.cymeria.app.data.model.appfeatures.AppFeatures
import com.cymeria.app.data.model.connectionstate.ConnectionStateManager
import com.cymeria.app.data.model.robot.Robot
import com.cymeria.app.data.model.user.User
import com.cymeria.app.data.remote.server.RemoteDataSource
import com.cymeria.app.data.remote.server.UpdateVersionRequest
import com.cymeria.app.data.remote.server.request.RefreshRequest
import com.cymeria.app.data.remote.server.request.ScanQRRequest
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.data.source.robot.RobotRepository as Repo
import app.bootstrap.prefs.AppPreferences
import app.bootstrap.TranslationManager
import app.bootstrap.FeatureProvider
import app.user.profile.UserRepository
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.Action as Action2
import app.analytics.screen.Screen
import app.analytics.screen.AnalyticsMetaData.InternetConnectionMetaData
import app.analytics.screen.AnalyticsUserProperty.LocationLatProperty
import app.analytics.screen.AnalyticsUserProperty.LocationLongProperty
import app.analytics.screen.AnalyticsManager as AnalyticsService

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * appVersion is sent with the version check, and isFromSetup picks the branch that loadUserState
 * takes.
 */
class SplashPresenter(
    private val userRepository: UserRepository,
    @JvmField val robotRepository: Repo,
    private val languageRepository: TranslationManager,
    @JvmField val featuresRepository: FeatureProvider,
    val appVersion: String,
    val isFromSetup: Boolean
) : SplashView {

    /**
     * Holds the token refresh, the translation fetch and the navigation-delay subscriptions.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds only the QR lookup started in dismissDialogs.
     */
    private val scanDisposables = CompositeDisposable()
    /**
     * Holds only the ten-second timer started from setNavigator.
     */
    private val slowConnectionDisposables = CompositeDisposable()
    /**
     * Holds only the version request made in setNavigator.
     */
    private val updateDisposables = CompositeDisposable()
    /**
     * This is null before setNavigator and after onDetach, so calls made then reach no screen
     * through the safe calls.
     */
    @JvmField var view: SplashNavigator? = null
    /**
     * Both coordinates stay 0.0 until showLocation stores real values.
     */
    @JvmField var latitude: Double = 0.0
    @JvmField var longitude: Double = 0.0

    init {
        //Hydrate robot
        AppPreferences.instance.get<Robot>(
            "last_robot",
            "{}",
            Robot::class.java
        )?.also {
            // The stored robot is applied only when get returns non-null, and it is wrapped in a
            // new Robot built from it.
            robotRepository.robot = Robot(it)
        }

        //Hydrate user
        userRepository.user =
            userRepository.preferences.get(
                "current_user",
                "{}",
                User::class.java
            )

        userRepository.emitResetSignal(false)

        //Hydrate features
        FeatureProvider.currentFeatures = AppFeatures(AppPreferences.instance.features)

        //Hydrate device locale
        AppPreferences.instance.set(
            "device_locale",
            Locale.getDefault()
        )
    }

    /**
     * The navigator is stored first so that later calls and consumers can reach it. cymeriaApi
     * must be non-null here, because the !! throws otherwise.
     */
    override fun setNavigator(view: SplashNavigator) {
        this.view = view
        robotRepository.releaseConnection()
        startSlowConnectionTimer()
        updateDisposables.add(
            RemoteDataSource.instance.cymeriaApi!!.getLastAppVersion(
                UpdateVersionRequest(
                    "Android",
                    appVersion
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    UpdateVersionConsumer(this),
                    ErrorRecoveryConsumer(this)
                )
        )
        // This flag is set to true again each time a navigator is attached.
        AppPreferences.instance.set(
            "new_session_for_need_calibration_tutorial",
            true
        )
    }


    override fun setLoading(show: Boolean) {
        // This only writes the flag to the user repository and changes nothing on screen.
        userRepository.isLoading = show
    }

    override fun dismissDialogs() {
        val fetureList = AppPreferences.instance.getFeatures().featuresData?.featureList

        // A null feature list does not count as empty: null == 0 is false, so a null list falls
        // through to the when.
        if (fetureList?.size == 0) {
            view?.navigateHome()
        } else
            when {
                // A signed-out user reads the terms until they are accepted, then signs up.
                UserRepository.instance.isLoggedIn().not() -> {
                    if (userRepository.hasAcceptedTerms()) view?.showSkipDialog() else view?.showError()
                }

                // This is reached only for a logged-in user whose robot has a motor unit serial.
                // The stored first_time flag, false by default, chooses between a QR lookup and
                // the delayed navigation.
                robotRepository.robot.motorUnitSerial != null ->
                    if (AppPreferences.instance.get(
                            "first_time",
                            false
                        )
                    ) {
                        // The lookup takes the serial number from the RobotRepository singleton.
                        scanDisposables.add(
                            robotRepository.getPelroZa(
                                ScanQRRequest(
                                    RobotRepository.getInstance().robot.serialNumber
                                )
                            )
                                .subscribe(
                                    PelroZaConsumer(this),
                                    ErrorHandlerConsumer(this)
                                )
                        )
                    } else {
                        navigateToConnecting()
                    }
                else -> view?.showSetupScreen()
            }
    }


    override fun onContinue() {
        // The method returns early when no navigator is attached. showAlert runs before the setup
        // check, so the alert appears even when the retry screen follows.
        val view = view ?: return
        //Update UI

        view.showAlert()

        val isSetupCompleted = view.isSetupComplete()
        // Only an explicit false result stops here and shows the retry screen.
        if (isSetupCompleted == false) {
            view.showRetryScreen()
            return
        }

        // The Wi-Fi prompt is enabled only when the translation version is exactly 0. When
        // translationData is null, the comparison is false.
        view.setWifiPrompt(TranslationManager.translationData?.version == 0)

        // retry(1) subscribes once more after a failure, so the fetch runs at most twice before
        // NotifyErrorConsumer gets the error.
        compositeDisposable.add(
            languageRepository.fetchTranslations()
                .retry(1)
                .subscribe(
                    QrScannerNavigationConsumer(this),
                    NotifyErrorConsumer(this)
                )
        )

    }

    override fun onDialogCancelled(approve: Boolean) {
        // This only records an analytics event for the OsUpdate screen: true maps to Approve and
        // false to Dismiss.
        AnalyticsManager.instance.track(
            Screen.OsUpdate(),
            action = if (approve) Action2.Approve() else Action2.Dismiss(),
            metaDataPermanents = null
        )
    }

    override fun setSkipVisible(visible: Boolean) {
        // This only records a NoConnection screen event, with internet-connection metadata
        // attached. true maps to Approve and false to Dismiss.
        AnalyticsManager.instance.track(
            Screen.NoConnection(),
            action = if (visible) Action2.Approve() else Action2.Dismiss(),
            metaDataPermanents = setOf(InternetConnectionMetaData)
        )
    }

    override fun showLocation(lat: Double, long: Double) {
        // The stored values are later read by sendLocationEvents.
        latitude = lat
        longitude = long
    }

    override fun setNextEnabled(enabled: Boolean) {
        // This only records a ServerError screen event: true maps to Retry2 and false to Dismiss.
        AnalyticsManager.instance.track(
            Screen.ServerError(),
            action = if (enabled) Action2.Retry2() else Action2.Dismiss(),
            metaDataPermanents = setOf(InternetConnectionMetaData)
        )
    }

    fun handleConnectionState() {
        when {
            // Cloud communication starts the animation. Any other state goes through the
            // three-second delay in navigateToConnecting.
            robotRepository.isCloudCommunication -> {
                view?.startAnimation()
            }

            else -> navigateToConnecting()
        }
    }

    /**
     * This latch lets only the first setErrorVisible call act. Later calls do nothing for the rest
     * of this presenter's life, whatever their argument.
     */
    private var connectionHandled = false
    override fun setErrorVisible(connectionError: Boolean) {
        if (!connectionHandled) {
            connectionHandled = true
            // When connectionError is false, nothing runs, but the latch is still set. If both
            // connection checks report true, the second-time branch wins.
            if (ConnectionStateManager.isSecondTimeConnection() && connectionError) {
                refreshSessionAndNavigate()
            } else if (connectionError && ConnectionStateManager.isFirstTimeConnection()) {
                onContinue()
            }
        }
    }

    fun loadUserState() {
        // When isFromSetup is true, the method only chooses between the update message and
        // registration.
        if (isFromSetup)
            if (userRepository.isLoggedIn())
                view?.showUpdateMessage(userRepository.user.firstName)
            else
                view?.navigateToRegistration()
        else {
            val isUserLoggedIn: Boolean = userRepository.isLoggedIn()
            if (isUserLoggedIn && robotRepository.robot.motorUnitSerial != null) {
                // The temperature flag is set to true only for a logged-in user with a motor unit
                // serial, and to false in every other case on this branch.
                robotRepository.isTemperatureRequested = true
                // The ?. chain skips setting the contact key when getInstance returns null.
                com.salesforce.marketingcloud.MarketingCloudSdk.getInstance()
                    ?.registrationManager
                    ?.edit()
                    ?.setContactKey(UserRepository.instance.user.contactId)?.commit()
                // A missing accountId is passed to identify as an empty string.
                val accountId = UserRepository.instance.user.accountId ?: ""
                //Identify user for analytics
                AnalyticsService.instance.identify(
                    accountId,
                    UserRepository.instance.user.firstName,
                    UserRepository.instance.user.fullName,
                    UserRepository.instance.user.email,
                    UserRepository.instance.user.phone,
                    mutableMapOf()
                )

                //Show details and connecting indicator
                view?.showDeviceDetails(
                    userRepository.user.firstName,
                    robotRepository.robot.media.mediumImageUrl,
                    robotRepository.robot.robotName.let {
                        // The serial number is shown when the robot name is null, empty or blank.
                        // For example, a name of " " shows the serial.
                        if (it.isNullOrBlank())
                            RobotRepository.getInstance().robot.serialNumber else RobotRepository.getInstance().robot.robotName
                    },
                    robotRepository.robot.description
                )
            } else { // User not logged in or without device
                robotRepository.isTemperatureRequested = false
                view?.navigateToRegistration()
            }
        }

        // This step runs after either branch above. So in a single call, navigateToRegistration
        // can be followed by onContinue, or showDeviceDetails by a token refresh.
        if (view != null)
            if (userRepository.isLoggedIn()) refreshSessionAndNavigate() else onContinue()
    }

    @SuppressLint("CheckResult")
    fun refreshSessionAndNavigate() {
        // If setup is not complete, this leads to login. Otherwise the stored refresh token and
        // email are sent to refreshToken.
        val view = view ?: return
        val isSetupCompleted = view.isSetupComplete()
        if (isSetupCompleted == false) {
            view.navigateToLogin()
        } else {

            // Both branches send the same request. They differ in the consumers used: this branch
            // adds a loading consumer on subscribe, and each branch has its own next and error
            // handlers.
            if (robotRepository.connectionState.isSecondTimeConnection()
                && robotRepository.connectionState.isBLECommunicationType()
            ) {
                // Second connection over BLE
                when {
                    else -> {
                        compositeDisposable.add(
                            RemoteDataSource.instance.cymeriaApi!!.refreshToken(
                                RefreshRequest(
                                    UserRepository.instance.user.refreshToken,
                                    UserRepository.instance.user.email
                                )
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(LoadingStartConsumer(this))
                                .doOnNext(UserDataConsumer())
                                .subscribe(ProceedOnUserDetailsConsumer(this), ErrorConsumer(this))
                        )
                    }
                }
            } else {
                // This branch covers every case other than a second connection over BLE.
                compositeDisposable.add(
                    RemoteDataSource.instance.cymeriaApi!!.refreshToken(
                        RefreshRequest(
                            UserRepository.instance.user.refreshToken,
                            UserRepository.instance.user.email
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(UserDetailsConsumer())
                        .subscribe(UserDetailsConsumer2(this), ErrorRetryConsumer(this))
                )
            }
        }
    }

    fun navigateToConnecting() {
        // The three-second timer lives in compositeDisposable, so onDetach cancels it before
        // LoadingHideAction can run on the main thread.
        compositeDisposable.add(
            Completable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    LoadingHideAction(this)
                )
        )
    }

    fun startSlowConnectionTimer() {
        // CompleteAction runs on the main thread ten seconds after setNavigator, unless onDetach
        // disposes the group first.
        slowConnectionDisposables.add(
            Completable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CompleteAction(this)
                )
        )
    }

    fun sendLocationEvents() {
        val analyticsManager: AnalyticsManager = AnalyticsManager.instance
        // These are sent as user properties, with no screen event.
        analyticsManager.trackUserProperty(LocationLatProperty(latitude))
        analyticsManager.trackUserProperty(LocationLongProperty(longitude))
    }


    override fun onDetach() {
        // dispose, unlike clear, leaves each group unusable: any subscription added after onDetach
        // is disposed immediately.
        compositeDisposable.dispose()
        scanDisposables.dispose()
        slowConnectionDisposables.dispose()
        updateDisposables.dispose()
        // The navigator reference is dropped last, so later calls reach no screen.
        view = null
    }

}
