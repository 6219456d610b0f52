package com.cymeria.app.module.splash

import android.app.Dialog
import app.splash.*
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.cymeria.app.R
import com.cymeria.app.app.CymeriaApplication
import app.bootstrap.FeatureProvider
import app.bootstrap.TranslationManager
import app.bootstrap.prefs.AppPreferences
import app.user.profile.UserRepository
import com.cymeria.app.data.remote.server.response.TranslationData
import com.cymeria.app.data.source.robot.RobotRepository
import app.base.BaseActivity
import com.cymeria.app.module.main.home.HomeActivity
import com.cymeria.app.module.setup.SetupActivity
import app.robot.connect.BleScanFragment
import com.cymeria.app.module.setup.error.wrongRoobot.WrongRobotActivity
import app.setup.scanqr.ScanQrFragment
import app.signup.SignUpFragment
import com.cymeria.app.module.terms.TermsActivity
import app.ui.dialog2.AppDialogs
import app.scan.AppUtils
import app.analytics.screen.AnalyticsScreenViewType.SplashScreen
import app.analytics.screen.AnalyticsManager
import com.cymeria.app.widget.CustomTextView
import com.bumptech.glide.Glide
import app.scan.LogUtils
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Splash screen that loads cached translations, builds a SplashPresenter and serves as its
 * navigator. Each navigator callback either starts another screen and finishes this one
 * (SetupActivity on a given fragment class, HomeActivity, WrongRobotActivity or TermsActivity) or
 * shows a dialog. Every method that shows a dialog calls showAlert first, which dismisses the
 * previous one before the dialog field is overwritten. onDestroy dismisses the current dialog and
 * detaches the presenter, so the presenter is expected not to call back after that.
 */
open class SplashActivity : BaseActivity(), SplashNavigator {

    /**
     * Created in onCreate; onDestroy dereferences it with !!, so it must be set by then.
     */
    @JvmField var presenter: SplashView? = null

    /**
     * Holds the most recent dialog; showAlert dismisses it but never clears the field.
     */
    @JvmField var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.instance.trackScreen(SplashScreen())
        AppPreferences.instance.isWifiChanged = false

        // load the cached translations
        TranslationManager.resources = resources
        val preferences = AppPreferences.instance
        // With nothing cached yet, "{}" is parsed, which yields empty translation data instead of
        // a missing object.
        TranslationManager.translationData = preferences.parseJson(
            preferences.preferences.getString("language_translation", "{}"), TranslationData::class.java)

        val secondConnection = findViewById<Group>(R.id.second_connection_group)
        LogUtils.makeInvisible(secondConnection)

        val userRepository = UserRepository.getInstance()
        val robotRepository = RobotRepository.getInstance()

        // app version without the environment suffix
        var versionParts = arrayOfNulls<String>(10)
        try {
            val packageInfo = CymeriaApplication.instance.packageManager.getPackageInfo(CymeriaApplication.instance.packageName, 0)
            // Splitting on "-" keeps only the part before the first hyphen, so "3.2.1-staging"
            // becomes "3.2.1"; a name without a hyphen is kept whole.
            versionParts = packageInfo.versionName.split("-").toTypedArray<String?>()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val appVersion: String = versionParts[0]!!
        val applicationName: String = AppUtils.getAppName(this)
        presenter = SplashPresenter(userRepository, robotRepository, TranslationManager,
            FeatureProvider, appVersion, applicationName.contains("Tech"))
        // The navigator is set right after construction, so the presenter has this activity to
        // call back into.
        presenter!!.setNavigator(this)
    }


    /**
     * INVISIBLE keeps the label's layout space, so hiding it does not shift the other views.
     */
    override fun setWifiPrompt(isWifi:Boolean)
    {
        if (isWifi) findViewById<CustomTextView>(R.id.downloading_languages).visibility = View.VISIBLE
        else findViewById<CustomTextView>(R.id.downloading_languages).visibility = View.INVISIBLE
    }
    /**
     * Shows a cancelable update prompt whose action opens the app's store page; cancelling goes
     * through SplashCancelListener.
     */
    override fun showWifiSetup() {
        showAlert()
        dialog = AppDialogs.showCancelableDialog(this, null, R.string.update_version_title,
            R.string.update_version_message, R.string.update_version_go_to_store, true,
            OpenUrlClickListener(this,"https://play.google.com/store/apps/details?id=com.cymeria.app"),SplashCancelListener
                (this))

    }

        /**
         * finish() removes the splash from the back stack, so pressing back on the QR scan screen
         * does not return here; the other navigation methods follow the same pattern.
         */
        override fun showSetupScreen() {

        val intent = Intent(this, SetupActivity::class.java)
        intent.putExtra("EXTRA_FRAGMENT", ScanQrFragment::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * The location is sent to the presenter only when both coordinates are non-zero. For example,
     * (0.0, 12.5) is skipped.
     */
    override fun showDeviceDetails(name: String?, robotImageUrl: String?,
                                   robotBrand: String?, pelroZa: String?) {
        val details: DoubleArray = AppUtils.getLocationCoords(this)
        if (details[0] != 0.0 && details[1] != 0.0)
        {
            presenter?.showLocation(details[0],details[1])
        }
        // load the robot image
        val requestBuilder = Glide.with(this).asDrawable()
        requestBuilder.load(LogUtils.formatImageUrl(robotImageUrl))
        requestBuilder.into(findViewById<ImageView>(R.id.robot_image))

        // Builds the greeting as translated "hi", a space, the name, and the translated
        // exclamation with no space before it.
        findViewById<CustomTextView>(R.id.user_name).text =
            String.format("%s %s%s", TranslationManager.translateResId(R.string.hi),
            name, TranslationManager.translateResId(R.string.exclamation))
        findViewById<CustomTextView>(R.id.motor_unit_serial).text = robotBrand
        findViewById<CustomTextView>(R.id.robot_description).text = pelroZa
        // Posting to the root view queues the logo animation on the UI thread after the current
        // layout work.
        findViewById<ConstraintLayout>(R.id.root_splasha).post(AnimateLogoRunnable(this))

    }

    /**
     * Returns only whether the network is available; no setup state is checked.
     */
    override fun isSetupComplete(): Boolean {
        return AppUtils.isNetworkAvailable(applicationContext)
    }

    /**
     * Server-error dialog whose retry button uses ContinueClickListener; no cancel listener is
     * passed.
     */
    override fun showUserDataError() {
        showAlert()
        dialog = AppDialogs.showCancelableDialog(this, null, R.string.internal_server_error_title,
            R.string.internal_server_error_message, R.string.try_again, true,
            ContinueClickListener(this), null)
    }



    /**
     * Opens SetupActivity on the BLE scan fragment, with bundle flags telling it to scan first and
     * connect over BLE.
     */
    override fun showSplashAnimation() {
        val bundle = Bundle().apply {
            putBoolean("EXTRA_SCAN_FIRST", true)
            putBoolean("BleConnect", true)
        }
        val intent = Intent(this, SetupActivity::class.java)
        intent.putExtra("EXTRA_FRAGMENT_BUNDLE", bundle)
        intent.putExtra("EXTRA_FRAGMENT", BleScanFragment::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Same navigation as showSkipDialog: both open SetupActivity on the sign-up fragment.
     */
    override fun hideLoading() {

        val intent = Intent(this, SetupActivity::class.java)
        intent.putExtra("EXTRA_FRAGMENT", SignUpFragment::class.java)
        startActivity(intent)
        finish()
    }

    override fun showUpdateMessage(userFirstName: String?) {
        findViewById<CustomTextView>(R.id.user_name).text =
            String.format("%s %s%s", TranslationManager.translateResId(R.string.hi),
                userFirstName, TranslationManager.translateResId(R.string.exclamation))
        // The robot image is made invisible before the second-connection runnable is posted, so
        // the image does not show during that step.
        findViewById<ImageView>(R.id.robot_image).visibility = View.INVISIBLE
        findViewById<ConstraintLayout>(R.id.root_splasha).
            post(ShowSecondConnectionRunnable(this))
    }

    override fun navigateHome() {
        val intent = Intent(this, WrongRobotActivity::class.java)
        // Passes the status code -12 under WrongRobotActivity's extra key.
        intent.putExtra(WrongRobotActivity.extraStatusKey, -12)
        startActivity(intent)
        finish()
    }

    /**
     * No-internet dialog whose OK button uses ProceedClickListener, with NetworkStateListener
     * attached as the dialog callback.
     */
    override fun navigateToLogin() {
        showAlert()
        dialog = AppDialogs.showDialogWithCallback(this, null, R.string.no_internet_title,
            R.string.no_internet_message_second_time, R.string.ok,
            ProceedClickListener(this), NetworkStateListener(this))
    }

    override fun showSkipDialog() {
        val intent = Intent(this, SetupActivity::class.java)
        intent.putExtra("EXTRA_FRAGMENT", SignUpFragment::class.java)
        startActivity(intent)
        finish()
    }

    override fun startAnimation() {
        // Anko builds a plain intent with no extras, because the pair array is empty.
        startActivity(AnkoInternals.createIntent(this, HomeActivity::class.java, arrayOf<Pair<String, Any?>>()))
        finish()
    }

    /**
     * Passes false where the other cancelable dialogs pass true, and adds BlockingCancelListener
     * as the cancel handler.
     */
    override fun showRetryScreen() {
        showAlert()
        dialog = AppDialogs.showCancelableDialog(this, null, R.string.no_internet_title,
            R.string.no_internet_message_first_time, R.string.try_again, false,
            RetryClickListener(this), BlockingCancelListener(this))
    }

    override fun navigateToRegistration() {

        // Hides the same second-connection group that onCreate hides at startup.
        val secondConnection = findViewById<Group>(R.id.second_connection_group)
        LogUtils.makeInvisible(secondConnection)
    }

    override fun onFlowComplete() {
        // The connection status appears only when no dialog is showing; a null dialog counts as
        // not showing.
        if (dialog?.isShowing == true)
            return
        findViewById<CustomTextView>(R.id.connection_status).visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun onConnectivityChanged(hasInternet: Boolean) {
        // Forwards every connectivity change to the presenter, which decides whether the error is
        // visible.
        presenter?.setErrorVisible(hasInternet)
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity
        // window, and the presenter is detached after that.
        showAlert()
        presenter!!.onDetach()
        super.onDestroy()
    }

    override fun showError() {
        // Opens the terms screen with its toolbar hidden.
        val intent = Intent(this, TermsActivity::class.java)
        intent.putExtra("toolBarVisibility", false)
        startActivity(intent)
        finish()
    }

    override fun showAlert() {
        // Dismisses the dialog but leaves the reference in place, which is why onFlowComplete
        // checks isShowing and not null.
        if (null != dialog) dialog!!.dismiss()
    }


}
