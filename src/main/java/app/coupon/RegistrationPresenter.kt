/*
 * Holds the state of a warranty registration form and turns user actions into view updates and
 * remote calls. The state is the receipt file name, its base64 image, the purchase date and the
 * media source. attachView must run first: it stores the view, casts it to WarrantyReceiptFragment
 * and subscribes a validation consumer to file-name changes on the main thread. registerWarranty
 * sends the stored state to the user repository. A non-empty coupon number is posted first, and
 * registration runs only after that post completes. Every Rx subscription goes into one
 * CompositeDisposable, which onDetach clears before it drops the view.
 */
package app.coupon

import app.analytics.screen.Action as Action2
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.Screen
import app.ui.util.longDateFormatter
import app.user.profile.UserRepository
import com.cymeria.app.data.remote.server.CymeriaSchedulers
import com.cymeria.app.data.remote.server.RemoteDataSource
import com.cymeria.app.data.remote.server.request.WarrantyLaterJSONRequest
import com.cymeria.app.data.remote.server.response.AddNewResponse
import com.cymeria.app.data.remote.server.response.AddNewResponseMain
import com.cymeria.app.data.source.robot.RobotRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import app.scan.LogUtils
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import java.util.Date

/**
 *  Warranty Registration (upload file view) presenter
 */
class RegistrationPresenter : RegistrationPresenterContract {

    /**
     * Stays null until setMediaSource is called, so getMediaSource throws until then.
     */
    private var mediaSource: MediaSource? = null
    var isEditMode: Boolean = false

    @JvmField var view: RegistrationView? = null

    /**
     * A PublishSubject does not replay, so a consumer added in attachView sees only names set
     * after it subscribes.
     */
    private val fileNameSubject = PublishSubject.create<String>()
    private val disposables = CompositeDisposable()

    private val repository = UserRepository.getInstance()
    private val robotRepository = RobotRepository.getInstance()

    /**
     * Defaults to the moment the presenter is created until onDateSelected replaces it.
     */
    var purchaseDate: OffsetDateTime = OffsetDateTime.now()
    private var fileName = ""
    /**
     * Empty until setBase64Picture is called, and reset to empty by clearFileName together with
     * the file name.
     */
    private var base64Picture = ""

    override fun showMessageDialog(titleRes: Int, messageRes: Int, actionRes: Int) {
        view?.showDialog(titleRes, messageRes, actionRes)
    }

    override fun openDocumentPicker() {
        AnalyticsManager.instance.trackEventWithMetaSet(Screen.UploadReceipt(),
                "document", Action2.Click(), AnalyticsMetaDataSet.FullRobotMetaDataSet())
    }

    override fun getMediaSource(): MediaSource {
        return mediaSource!!
    }

    override fun setFileName(fileName: String) {
        this.fileName = fileName
        fileNameSubject.onNext(fileName)
    }

    override fun setMediaSource(mediaSource: MediaSource) {
        this.mediaSource = mediaSource
    }

    override fun openCamera() {
        AnalyticsManager.instance.trackEventWithMetaSet(Screen.UploadReceipt(),
                "camera", Action2.Click(), AnalyticsMetaDataSet.FullRobotMetaDataSet())
    }

    override fun onDetach() {
        // clear() disposes the current subscriptions but leaves the container usable, so a later
        // attachView can add new ones.
        disposables.clear()
        view = null
    }

    override fun setBase64Picture(base64Picture: String) {
        this.base64Picture = base64Picture
    }

    override fun onContinue() {
        if (isEditMode) {
            view?.showSettingsScreen()
        } else {
            view?.showRegistrationScreen()
        }
    }

    override fun onDateSelected(selectedDate: OffsetDateTime) {
        purchaseDate = selectedDate

        // The stored value keeps its offset and time of day; only the displayed text uses
        // longDateFormatter.
        view?.showDate(selectedDate.format(longDateFormatter))
    }

    /**
     * The cast below throws ClassCastException for any RegistrationView that is not a
     * WarrantyReceiptFragment.
     */
    override fun attachView(view: RegistrationView, isEditMode: Boolean) {
        this.view = view
        this.isEditMode = isEditMode
        (view as WarrantyReceiptFragment).setLaterButtonVisible(isEditMode)

        // Each attachView adds another subscription. Without an onDetach in between, every file
        // name reaches more than one consumer.
        fileNameSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ValidationMessageConsumer(view))
                .addTo(disposables)
    }

    override fun showPurchaseDatePicker() {
        // Takes the calendar day in purchaseDate's own offset and rebuilds it as local midnight in
        // the device zone. For example, 15:40 on some day becomes 00:00 of that same day for the
        // picker.
        view?.showPurchaseDate(Date(purchaseDate.toLocalDate().atTime(0, 0, 0)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()))
    }

    override fun registerWarranty(phoneNumber: String, storeName: String, storeZipCode: String, couponNumber: String?, purchaseTime: Long) {
        view?.showBigLoader(true)

        // toEpochSecond() * 1000 turns the date into milliseconds and drops any fraction of a
        // second, so epoch second 5 becomes 5000.
        val registerCompletable = repository.addNew(
                purchaseDate.toEpochSecond() * 1000,
                fileName,
                base64Picture,
                null,
                couponNumber,
                purchaseTime)

        // A null or empty coupon skips the coupon request and subscribes to the registration
        // directly, with WarrantyAddSuccessConsumer handling success.
        if (couponNumber == null || couponNumber.isEmpty()) {
            registerCompletable
                    .subscribe(WarrantyAddSuccessConsumer(this), WarrantyLoadErrorConsumer(this))
                    .addTo(disposables)
        } else {
            val serialNumber = robotRepository.robot.serialNumber

            // ignoreElements discards the coupon response and keeps only its completion. andThen
            // then subscribes the deferred registration stream, so registration starts only after
            // the coupon post succeeds. A failure in either step goes to CouponAddErrorConsumer.
            RemoteDataSource
                    .instance
                    .cymeriaApi!!
                    .addCouponNumber(couponNumber, serialNumber)
                    .compose(CymeriaSchedulers.applyCymeriaTransformer(15L, 1L))
                    .ignoreElements()
                    .andThen(Observable.defer { @Suppress("UNCHECKED_CAST") (registerCompletable as Observable<AddNewResponse>) })
                    .subscribe(WarrantyRegisterSuccessConsumer(this), CouponAddErrorConsumer(this))
                    .addTo(disposables)
        }
    }

    override fun warrantyLater() {
        AnalyticsManager.instance.trackEventWithMetaSet(Screen.Later(),
                "warranty_registration", Action2.Click(), AnalyticsMetaDataSet.FullRobotMetaDataSet())

        val serialNumber = RobotRepository.getInstance().robot.serialNumber

        // doOnSubscribe shows progress, and doFinally hides it after completion, error or
        // disposal. The loader therefore cannot stay visible once the request ends.
        RemoteDataSource
                .instance
                .cymeriaApi!!
                .postWarrantyLater(WarrantyLaterJSONRequest(serialNumber))
                .compose(CymeriaSchedulers.applyCymeriaTransformer(15L, 1L))
                .ignoreElements()
                .doOnSubscribe(ProgressShowConsumer(this))
                .doFinally(ProgressHideAction(this))
                .subscribe(WarrantyLaterCompleteAction(this), WarrantyLaterErrorConsumer(this))
                .addTo(disposables)
    }

    override fun goToSettings() {
        AnalyticsManager.instance.trackEventWithMetaSet(Screen.WarrantyCameraPermission(),
                "warranty_registration_go_to_settings", Action2.Click(), AnalyticsMetaDataSet.FullRobotMetaDataSet())
    }

    override fun clearFileName() {
        // Emitting the empty name lets the validation consumer react to the cleared file.
        fileName = ""
        fileNameSubject.onNext(fileName)
        base64Picture = ""
    }

    override fun openGallery() {
        AnalyticsManager.instance.trackEventWithMetaSet(Screen.UploadReceipt(),
                "gallery", Action2.Click(), AnalyticsMetaDataSet.FullRobotMetaDataSet())
    }

    /**
     * Marks the repository's user as registered and publishes the response through addNewResult
     * and addNewResultSubject. It then saves the user again and moves the view to the well-done
     * screen.
     */
    fun handleAddNewWarrantyResponse2(response: AddNewResponseMain) {

        AnalyticsManager.instance.trackEventWithMetaSet(Screen.WarrantyRegistration(),
                "activated", Action2.Impression(), AnalyticsMetaDataSet.FullRobotMetaDataSet())

        val user = repository.user
        user.setRegistered(true)

        repository.addNewResult = response
        repository.addNewResultSubject.onNext(response)
        // Stores the same user object that setRegistered(true) changed above.
        repository.setUser(repository.user)

        LogUtils.logInfo(this, "handleAddNewWarrantyResponse")
        view?.moveToWellDoneFragment()
    }

    enum class MediaSource {
        File, Camera, Photo
    }
}
