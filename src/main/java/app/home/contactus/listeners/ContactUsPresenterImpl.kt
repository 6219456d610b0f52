/*
 * Drives the contact-us form. Text-change callbacks and validateForm send per-field errors and the
 * submit button state to the attached view. submitContactUs builds a build-type-specific request
 * from form, user, robot and device data and posts it through the remote API. Every view update
 * goes through the nullable view, so calls made before attachView show nothing. onDetach disposes
 * any in-flight request and drops the view.
 */
package app.home.contactus.listeners

import android.os.Build
import android.text.TextUtils
import com.cymeria.app.BuildConfig
import com.cymeria.app.R
import com.cymeria.app.app.CymeriaApplication
import com.cymeria.app.data.model.robot.Robot
import com.cymeria.app.data.model.user.User
import com.cymeria.app.data.remote.server.RemoteDataSource
import com.cymeria.app.data.remote.server.request.contactus.ContactUsRequest
import com.cymeria.app.data.remote.server.request.contactus.DebugContactUsRequest
import com.cymeria.app.data.remote.server.request.contactus.ProdContactUsRequest
import com.cymeria.app.data.remote.server.request.contactus.StageContactUsRequest
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.module.main.home.contactus.ContactUsActivity
import app.analytics.screen.Action
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.Screen
import app.user.profile.UserRepository
import app.util.applyIO
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ContactUsPresenterImpl(
    private val robotRepository: RobotRepository = RobotRepository.getInstance(),
) : ContactUsPresenter {

    /**
     * Holds the submit subscription so onDetach can cancel it. Once it is disposed, anything added
     * later is disposed at once, so the presenter is not reused after detaching.
     */
    private val compositeDisposable = CompositeDisposable()
    @JvmField
    var view: ContactUsView? = null

    override fun validateForm(
        subject: String?,
        robotSerialNumber: String?,
        phoneNumber: String?,
        description: String?
    ) {

        // Submit is enabled only when the trimmed subject and description are non-empty and the
        // trimmed serial is exactly 10 characters. For example, a 10-character serial with a
        // trailing space passes, while one of 9 or 11 characters does not.
        val enable = !(subject == null || TextUtils.isEmpty(subject.trim()) ||
                robotSerialNumber == null || robotSerialNumber.trim().length != 10 ||
                description == null || TextUtils.isEmpty(description.trim()))

        view?.setSubmitEnabled(enable)
    }

    override fun trackScreenOpened() {
        // Track analytics
        AnalyticsManager.instance.trackEventWithMetaSet(
            Screen.CallUs(),
            null,
            Action.Click(),
            AnalyticsMetaDataSet.FullRobotMetaDataSet()
        )
        view?.openCallUs()
    }

    override fun onSubjectChanged(position: Int, subject: CharSequence) {
        // Index 0 counts as no subject chosen, even when its text is non-empty.
        val nonValidSubject = (position == 0 || TextUtils.isEmpty(subject))
        view?.setSubjectError(nonValidSubject)

    }

    override fun onDescriptionChanged(description: String) {
        if (TextUtils.isEmpty(description)) {
            view?.showDescriptionEmptyError()
        } else {
            view?.clearDescriptionError()
        }
    }

    override fun onPhoneNumberChanged(phoneNumber: String?) {
        // A trimmed length of exactly 10 clears the error, while 9 or 11 shows the length error.
        // Null, empty or whitespace-only input shows the empty error.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber!!.trim().isNotEmpty()) {
            if (phoneNumber.trim().length < 10 ||
                phoneNumber.trim().length > 10
            ) {
                view?.showRobotSerialLengthError()
            } else {
                view?.clearRobotSerialError()
            }
        } else {
            view?.showRobotSerialEmptyError()
        }
    }

    override fun submitContactUs(
        subject: String,
        robotSerialNumber: String,
        phoneNumber: String,
        description: String,
        screenOpenContactUs: String
    ) {
        // Loading is switched on before the request is built, and doFinally below switches it off
        // after either success or error.
        view?.setSubmitLoading(true)
        view?.setCallButtonEnabled(false)
        var request: ContactUsRequest? = null
        // Any build type not listed here leaves request null, so every safe-call assignment below
        // is skipped.
        when {
            BuildConfig.BUILD_TYPE == "debug" -> {
                request = DebugContactUsRequest()
            }
            BuildConfig.BUILD_TYPE == "development" -> {
                request = DebugContactUsRequest()
            }
            BuildConfig.BUILD_TYPE == "stage" -> {
                request = StageContactUsRequest()
            }
            BuildConfig.BUILD_TYPE == "release" -> {
                request = ProdContactUsRequest()
            }
        }
        request?.subject = subject
        request?.description = description
        request?.phoneNumber = phoneNumber
        request?.robotSerialNumber = robotSerialNumber
        val user: User = UserRepository.getInstance().user
        val robot: Robot = RobotRepository.getInstance().robot
        request?.language = user.language
        request?.email = user.email
        // First and last name joined with a single space.
        request?.userName = String.format("%s %s", user.firstName, user.lastName)
        request?.userAddress = user.geoLocation
        request?.robotModel = robot.description
        //In case the PWS version was not loaded from the robot, '-' is sent.
        request?.powerSupplyVersion =
            if (robot.information.pwsSoftwareVersion.toString() == "0.0.0") "-" else
                robot.information.pwsSoftwareVersion.softwareVersion
        //In case the Motor version was not loaded from the robot, '-' is sent.
        request?.robotVersion =
            if (robot.information.robotVersion.motorUnitVersion.toString() == "0.0.0") "-"
            else robot.information.robotVersion.motorUnitVersion.softwareVersion
        request?.devicePlatform = "Android"
        request?.deviceModel = Build.MODEL
        request?.deviceVersionNumber = Build.VERSION.RELEASE
        request?.applicationVersion = BuildConfig.VERSION_NAME
        request?.motorUnitSerialNumber = robot.motorUnitSerial
        request?.applicationName = CymeriaApplication.instance.getString(R.string.app_name)
        request?.applicationPage = screenOpenContactUs

        // Adding the subscription to compositeDisposable lets onDetach cancel it, so its callbacks
        // do not reach a view that is gone.
        RemoteDataSource.instance.cymeriaApi!!.sendContactUs(request?.convertToMap())
            .applyIO()
            .doFinally { view?.setSubmitLoading(false) }
            .subscribe({
                view?.showRequestDialog()
            }, {
                view?.showRequestErrorDialog()
            })
            .addTo(compositeDisposable)
    }

    override fun attachView(view: ContactUsView)
    {
        this.view = view
        // Prefills the serial only when the robot has a non-empty one. The cast means the view
        // must be a ContactUsActivity in that case.
        if (robotRepository.robot.serialNumber.isNullOrEmpty().not())
            (view as ContactUsActivity).setRobotSerial(robotRepository.robot.serialNumber)
    }

    override fun onDetach() {
        // The view is cleared after disposing, so any later safe-call update does nothing.
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
        view = null
    }
}
