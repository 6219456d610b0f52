/*
 * Collects a warranty receipt on one screen: the purchase date, an attached image or document, a
 * coupon code and an optional previous robot. Each piece is handed to a
 * RegistrationPresenterContract, and the RegistrationView overrides here show the results as text,
 * dialogs and navigation. Attachments come in three ways. Gallery picks and camera shots are
 * decoded, scaled, rotated and sent as a Base64 bitmap. Other documents go through resolveUriPath
 * or a PicKit cache copy and end in onFileLoaded, which Base64-encodes the raw bytes. The
 * presenter's media source lets permission results resume the action the user chose. picKit is
 * built in onCreate and the presenter in onViewCreated, and onDestroyView tears down dialogs,
 * PicKit work, Rx subscriptions and the presenter link.
 */
package app.coupon

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.DatePicker
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.TranslationManager
import app.logging.AwsLogger as DebugLogger
import app.picker.PicKit
import app.picker.PicKitListener
import app.picker.PicKitPaths
import app.picker.PicKitUtils
import com.jakewharton.rxbinding2.widget.RxTextView as TextViewEvents
import app.scan.BitmapUtils
import app.scan.FontUtils
import app.scan.ImageEncoder
import app.scan.KeyboardPaddingHelper
import app.scan.PermissionState
import app.setup.SetupFragment
import app.warranty.adapter.PreviousRobotAdapter
import app.setup.welldone.WellDoneFragment
import org.threeten.bp.LocalDate as CalendarDate
import org.threeten.bp.ZoneId
import org.threeten.bp.OffsetDateTime as ZonedDate
import app.ui.dialog2.AppDialogs
import app.ui.dialog2.DatePickerConfirmListener
import app.ui.dialog2.FooterDismissClickListener
import app.scan.LogUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.cymeria.app.R
import com.cymeria.app.data.model.WarrantyPreviousRobot
import com.cymeria.app.module.main.home.FragmentHolderActivity
import com.cymeria.app.module.setup.SetupActivity
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomTextView
import com.cymeria.app.widget.ProgressButton
import io.reactivex.disposables.CompositeDisposable
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The fragment plays four roles: the presenter's view, the click target for the date and receipt
 * widgets, PicKit's listener for loaded files, and the adapter's listener for robot selection.
 */
class WarrantyReceiptFragment : SetupFragment(), RegistrationView, View.OnClickListener,
    PicKitListener, PreviousRobotAdapter.OnRobotSelectedListener {
    /**
     * Stays null until onViewCreated, so every presenter?. call made before then is skipped
     * without error.
     */
    @JvmField var presenter: RegistrationPresenterContract? =
        null

    // Dialogs
    private var loadingDialog: AlertDialog? = null

    /**
     * Holds the two text-change subscriptions made in onViewCreated. clear() in onDestroyView ends
     * them but keeps the container usable if the view is created again.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Set only when the host is SetupActivity. onDestroyView checks it for null to decide whether
     * to hide the keyboard.
     */
    private var setupHelper: KeyboardPaddingHelper? = null

    /**
     * lateinit and set in onCreate, with this fragment as its listener. Reading it before onCreate
     * throws.
     */
    private lateinit var picKit: PicKit
    /**
     * Points at the MediaStore row inserted just before the camera intent. The capture app writes
     * the photo there, and the 1888 branch of onActivityResult reads it back.
     */
    private var photoUri: Uri? = null

    /**
     * One bottom sheet instance is reused for every show. showPhotoSourceChooser replaces its
     * listener each time, and the permission result handler calls that listener's onTakePhoto to
     * resume a camera request.
     */
    private var imageSourceDialog = ShareOptionsBottomSheet()

    /**
     * Read from the arguments in onViewCreated. When true, the soft input mode is left alone; the
     * value is also passed to the presenter on attach.
     */
    private var activatedFromInsideApp = false

    companion object {
        const val INITIAL_INDEX = 0
        /**
         * These two codes pick the branch in onActivityResult. The camera capture uses the literal
         * 1888 instead.
         */
        private const val PICK_IMAGE_REQUEST = 42
        private const val PICK_OTHER_REQUEST = 43
        /**
         * These codes are matched in onRequestPermissionsResult. They are also passed to
         * presenter.showMessageDialog and from showDialog on to SettingsClickListener.
         */
        private const val REQUEST_CAMERA_PERMISSION = 20
        private const val REQUEST_STORAGE_PERMISSION = 50
    }

    /**
     * Created fresh in every onViewCreated, with this fragment as the selection listener.
     */
    private lateinit var mAdapter: PreviousRobotAdapter
    /**
     * Holds the last robot tapped in the list. Stays null until the user picks one.
     */
    @JvmField var previousRobot: WarrantyPreviousRobot? = null

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_warranty_new
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here rather than in onViewCreated, so it already exists when onDestroyView calls
        // cleanup, and it outlives any view recreation.
        picKit = PicKit(context, this, activity)
    }

    // region View event methods
    // -----------------------------------------------------------------------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keyboard padding and the home and bottom bar settings apply only inside the setup flow.
        // Under any other host, setupHelper stays null.
        if (activity is SetupActivity) {
            setupHelper = KeyboardPaddingHelper(requireActivity(), this.view)
            (activity as SetupActivity).setHomeButtonVisible(false)
            (activity as SetupActivity).setBottomBarVisible(true)
        }
        // A missing bundle or a missing key both leave activatedFromInsideApp false.
        if (arguments != null) {
            activatedFromInsideApp =
                arguments?.getBoolean(
                    "activate_warranty_from_inside_the_app",
                    false
                ) ?: false
        }
        if (!activatedFromInsideApp) {
            // Pan mode shifts the window to keep the focused field visible instead of resizing the
            // layout. It is applied only outside the in-app path.
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        // The date label, receipt label and receipt icon all share onClick, which tells them apart
        // by view id.
        requireView().findViewById<CustomTextView>(R.id.warranty_fragment_date_tv).setOnClickListener(this)
        requireView().findViewById<CustomTextView>(R.id.warranty_fragment_receipt_tv).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.warranty_fragment_receipt_icon).setOnClickListener(this)

        requireView().findViewById<CustomTextView>(R.id.warranty_fragment_first_robot_title).text =
            TranslationManager.translateRes(R.string.indicate_previous_robot_title)

        // Register With Coupon Later Button
        (requireView().findViewById<View>(R.id.warranty_fragment_later_Btn) as ProgressButton).setTextThanTranslate(R.string.confirm_network_later)
        (requireView().findViewById<View>(R.id.warranty_fragment_later_Btn) as ProgressButton).setBackGroundColor(R.color.dark_jungle_green)
        (requireView().findViewById<View>(R.id.warranty_fragment_later_Btn) as ProgressButton).setTextColor(R.color.white)
        (requireView().findViewById<View>(R.id.warranty_fragment_later_Btn) as ProgressButton).setProgressColor(R.color.white)
        (requireView().findViewById<View>(R.id.warranty_fragment_later_Btn) as ProgressButton).setBold(
            false
        )
        (requireView().findViewById<View>(R.id.warranty_fragment_later_Btn) as ProgressButton).setListener(
            WarrantyLaterClickListener(this)
        )

        // Register With Coupon Send Button
        val sendBtn = requireView().findViewById<CustomButton>(R.id.warranty_fragment_send_btn)
        // The send button gets translated text and a SubmitClickListener that holds this fragment.
        sendBtn.text = TranslationManager.translateRes(R.string.send)
        sendBtn.setOnClickListener(SubmitClickListener(this))

        // Add Rx Observable for EditText when the value changes
        compositeDisposable.add(
            LogUtils.observeOnMainThread(
                TextViewEvents.textChanges(
                    requireView().findViewById(
                        R.id.coupon_number_code_et
                    )
                )
                    .skipInitialValue()
            )
                .subscribe(CouponErrorConsumer(this))
        )

        // Add Rx Observable for send btn when  Date Tv value changed
        compositeDisposable.add(TextViewEvents.textChanges(
                requireView().findViewById(
                    R.id.warranty_fragment_date_tv
                )
            )
                .subscribe(SendButtonEnableConsumer(this))
        )

        // Previous robot list
        val mContext = requireContext()
        // The adapter reports taps through onRobotSelected, since this fragment is passed as its
        // listener.
        mAdapter = PreviousRobotAdapter(mContext, this)
        val rvFirstRobot = requireView().findViewById<RecyclerView>(R.id.rv_firs_robot)
        rvFirstRobot.adapter = mAdapter
        // The flex direction is set to the raw value 2 only when it differs, followed by
        // requestLayout, and justifyContent is set to the raw value 0.
        val layoutManager = FlexboxLayoutManager(mContext).apply {
            if (flexDirection != 2) {
                flexDirection = 2
                requestLayout()
            }
            justifyContent = 0
        }
        requireView().findViewById<RecyclerView>(R.id.rv_firs_robot).layoutManager = layoutManager
        // A new WarrantyPreviousRobot instance supplies the list of robots to show.
        val list = WarrantyPreviousRobot().previousRobotList
        // An empty adapter takes the whole list, cast to MutableList. If it already holds items,
        // only the list's last entry is appended. For a list [A, B, C], an empty adapter ends with
        // A, B, C and a filled one gains C.
        if (mAdapter.items.isNullOrEmpty())
            mAdapter.items = list as MutableList
        else
            mAdapter.items.add(list[list.size - 1])
        mAdapter.notifyDataSetChanged()

        // A new presenter is made on each view creation and attached last, so every view and
        // listener it may touch is already set up.
        presenter = RegistrationPresenter()
        presenter?.attachView(this, activatedFromInsideApp)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses any loading dialog so it does not outlive the view.
        showBigLoader(false)
        // A running PicKit task is cancelled and cleaned with PicKit's own context. cleanup then
        // runs a second time with the fragment's context either way.
        if (picKit.task != null) {
            picKit.task!!.cancel(true)
            picKit.cleanup(picKit.context)
        }
        picKit.cleanup(context)
        // Cancels the coupon and date text subscriptions so no events reach a destroyed view.
        compositeDisposable.clear()
        // The keyboard is hidden only in the setup flow, the same case in which setupHelper was
        // created.
        if (setupHelper != null) {
            if (activity is SetupActivity)
                KeyboardPaddingHelper.hideKeyboard(activity)
        }
        // The presenter is detached last, after the fragment's own resources are released.
        presenter?.onDetach()
    }

    // endregion

    override fun showProgressLater(show: Boolean) {
        (requireView().findViewById<View>(R.id.warranty_fragment_later_Btn) as ProgressButton).setProgressState(
            show,
            false
        )
    }

    // region View Interface methods
    // -----------------------------------------------------------------------------------------------------------------
    override fun showBigLoader(show: Boolean) {
        // Any dialog already shown is dismissed first, so at most one loading dialog from this
        // method is visible. show(false) only dismisses it and clears the field; show(true)
        // replaces it with a new one.
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = if (show) {
            AppDialogs.createLoadingDialog(
                context,
                R.string.loading,
                R.string.please_wait
            ).also {
                it.show()
            }
        } else {
            null
        }
    }

    override fun showRegistrationScreen() {
        // Pops the host's back stack back to WellDoneFragment. With no host, the safe call does
        // nothing.
        host?.popToFragment(WellDoneFragment::class.java)
    }

    /**
     * Requires the host activity to be a FragmentHolderActivity, because the cast throws
     * otherwise. Leaving the screen goes through its back press.
     */
    override fun showSettingsScreen() {
        (activity as FragmentHolderActivity).onBackPressed()
    }

    override fun showDate(currentDate: String) {
        // Changing this text also fires the date text-change subscription from onViewCreated,
        // which feeds SendButtonEnableConsumer.
        requireView().findViewById<CustomTextView>(R.id.warranty_fragment_date_tv).text = currentDate
    }

    /**
     * The tag records the icon state. onClick reads "ic_remove" to clear the attachment instead of
     * opening the chooser.
     */
    override fun showFileName(fileName: String) {
        requireView().findViewById<CustomTextView>(R.id.warranty_fragment_receipt_tv).text = fileName
        requireView().findViewById<ImageView>(R.id.warranty_fragment_receipt_icon).apply {
            setImageResource(R.drawable.ic_remove)
            tag = "ic_remove"
        }
    }

    /**
     * Resets the receipt to the empty state. The "ic_attachment" tag makes the next icon tap open
     * the source chooser again.
     */
    override fun showEmptyFile() {
        requireView().findViewById<CustomTextView>(R.id.warranty_fragment_receipt_tv).text = ""
        requireView().findViewById<ImageView>(R.id.warranty_fragment_receipt_icon).apply {
            setImageResource(R.drawable.ic_attachment)
            tag = "ic_attachment"
        }
    }

    override fun onRobotSelected(warrantyPreviousRobot: WarrantyPreviousRobot) {
        // Only stores the choice; nothing else reacts to it here.
        previousRobot = warrantyPreviousRobot
    }

    fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpg", "image/jpeg", "image/png"))
        startActivityForResult(intent, PICK_IMAGE_REQUEST)
    }

    fun openFilePicker() {
        val mimeTypes =
            arrayOf(
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/pdf",
                "image/*"
            )
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        startActivityForResult(intent, PICK_OTHER_REQUEST)
    }

    override fun moveToWellDoneFragment() {
        // Shows the success dialog with a translated title, text and continue button and no icon.
        // Both its button and its dismissal are handled by listeners that hold this fragment.
        AppDialogs.showCustomDialog(
            context,
            null,
            TranslationManager.translateRes(R.string.warranty_activated_successfully_popup_title),
            TranslationManager.translateRes(R.string.warranty_activated_successfully_popup_text),
            TranslationManager.translateRes(R.string.continue_text),
            false,
            "",
            0,
            0,
            false,
            true,
            CancelClickListener(this),
            null,
            CancelDialogListener(this)
        )
    }

    override fun showErrorDialog() {
        // Hides the coupon error text view through LogUtils.hide.
        LogUtils.hide(requireView().findViewById(R.id.coupon_number_error_txt))
    }

    override fun showCouponNotValid() {
        // A fixed failure dialog whose OK button has no listener, so it only closes.
        AppDialogs.showSimpleDialog(
            context,
            null,
            R.string.error_title,
            R.string.signup_fail_message,
            R.string.ok,
            null
        )
    }

    override fun showDialog(titleRes: Int, msgRes: Int, requestCode: Int) {
        // Builds a dialog whose single button goes to the settings action. The permission request
        // code is handed to SettingsClickListener along with this fragment.
        AppDialogs.showSimpleDialog(
            context,
            null,
            titleRes,
            msgRes,
            R.string.go_to_settings,
            SettingsClickListener(this, requestCode)
        ).show()
    }

    override fun showPurchaseDate(purchaseDate: Date) {
        // The picked date reaches the presenter only through this listener.
        // DatePickerConfirmListener receives it together with the picker and the dialog.
        val listener: DateSelectListener = object : DateSelectListener {
            override fun onDateSelected(date: ZonedDate) {
                presenter?.onDateSelected(date)
            }
        }
        val context: Context = requireContext()
        val date_picker_dialog: View =
            LayoutInflater.from(context).inflate(R.layout.date_picker_dialog, null)
        val builder: AlertDialog =
            AlertDialog.Builder(context).setView(date_picker_dialog).create()
        val selectDateBtn: CustomButton = date_picker_dialog.findViewById(R.id.select_btn)
        val close: ImageView = date_picker_dialog.findViewById(R.id.select_date_close)
        val datePicker: DatePicker = date_picker_dialog.findViewById(R.id.simpleDatePicker)
        FontUtils.applyFontRecursive(context, datePicker)
        // Converts the Date's millis into year, month and day in the default zone. DatePicker and
        // Calendar.MONTH both count months from zero, so 3 March passes straight through as month
        // 2.
        val selectedDateCal = Calendar.getInstance()
        selectedDateCal.timeInMillis = purchaseDate.time
        // The null listener means no callback fires while scrolling; the date is read only when
        // the select button is pressed.
        datePicker.init(
            selectedDateCal[Calendar.YEAR],
            selectedDateCal[Calendar.MONTH],
            selectedDateCal[Calendar.DAY_OF_MONTH],
            null
        )
        // No date after today can be picked
        val currentDate: CalendarDate = CalendarDate.now()
        // The limit is today at 00:00 in the device's default zone, given as epoch milliseconds.
        datePicker.setMaxDate(currentDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
        selectDateBtn.setOnClickListener(DatePickerConfirmListener(listener, datePicker, builder))
        // The close icon only dismisses the dialog, without sending any date.
        close.setOnClickListener(FooterDismissClickListener(builder))
        builder.show()
    }

    // endregion

    // region Permissions Handling
    // -----------------------------------------------------------------------------------------------------------------
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The camera branch rereads the live permission state instead of using grantResults. The
        // storage branch reads grantResults[0].
        when (requestCode) {
            REQUEST_CAMERA_PERMISSION -> {
                val hostActivity = activity!!
                // GRANTED when the check passes. DENIED when the platform says a rationale should
                // be shown. UNKNOWN otherwise.
                val cameraPermission = when {
                    ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
                    ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, Manifest.permission.CAMERA) -> PermissionState.DENIED
                    else -> PermissionState.UNKNOWN
                }
                if (cameraPermission == PermissionState.GRANTED) {
                    // Resumes the photo only if the media source is still Camera, which
                    // onTakePhoto sets before it asks for permission.
                    if (presenter?.getMediaSource() == RegistrationPresenter.MediaSource.Camera) {
                        // Camera permission was granted, continue taking the photo
                        imageSourceDialog.listener?.onTakePhoto()
                    }
                } else {
                    // Camera permission was denied, point the user to the settings
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        // A refusal with no rationale pending leads to a dialog pointing the user
                        // to settings. The presenter receives the request code for that dialog.
                        presenter?.showMessageDialog(
                            R.string.no_camera_permission_popup_title,
                            R.string.no_camera_permission_popup_text,
                            requestCode
                        )
                    }
                }
            }
            REQUEST_STORAGE_PERMISSION -> {
                // An empty result array, as when the request is interrupted, is ignored without
                // any dialog.
                if (grantResults.isEmpty()) return
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The media source recorded by the sheet's listener decides which picker
                    // resumes. A null presenter or any other value does nothing, and the sheet is
                    // dismissed in every granted case.
                    when (presenter?.getMediaSource()) {
                        RegistrationPresenter.MediaSource.File -> {
                            openFilePicker()
                        }
                        RegistrationPresenter.MediaSource.Photo -> {
                            openGallery()
                        }
                        RegistrationPresenter.MediaSource.Camera -> {
                            imageSourceDialog.listener?.onTakePhoto()
                        }
                        else -> {}
                    }
                    imageSourceDialog.dismiss()
                } else {
                    // Storage permission was denied, point the user to the settings
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // Only the READ_EXTERNAL_STORAGE rationale is checked here, whichever
                        // storage permission was requested.
                        presenter?.showMessageDialog(
                            R.string.no_storage_permission_popup_title,
                            R.string.no_storage_permission_popup_text,
                            requestCode
                        )
                    }
                }
            }
        }
    }

    // endregion

    // region View Helper Methods
    // -----------------------------------------------------------------------------------------------------------------
    fun showPhotoSourceChooser() {
        // The sheet is shown first and its listener replaced right after. The new listener's
        // methods reach this fragment through the enclosing scope.
        imageSourceDialog.show(
            childFragmentManager,
            ShareOptionsBottomSheet::class.java.simpleName
        )
        imageSourceDialog.listener = object : ShareOptionsBottomSheet.ShareOptionsListener {
            override fun onTakePhoto() {

                // The presenter is told before the permission checks, and the media source is
                // recorded so a later permission result knows to resume the camera.
                presenter?.openCamera()
                presenter?.setMediaSource(RegistrationPresenter.MediaSource.Camera)
                // Check if the Camera permission has been granted
                val cameraActivity = activity!!
                val permissionAccessCamera = when {
                    ContextCompat.checkSelfPermission(cameraActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
                    ActivityCompat.shouldShowRequestPermissionRationale(cameraActivity, Manifest.permission.CAMERA) -> PermissionState.DENIED
                    else -> PermissionState.UNKNOWN
                }
                // From Android Q on, the read permission is checked; below Q, the write permission
                // is checked.
                val storagePermission =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.READ_EXTERNAL_STORAGE
                    else Manifest.permission.WRITE_EXTERNAL_STORAGE
                val storageActivity = activity!!
                val readStoragePermission = when {
                    ContextCompat.checkSelfPermission(storageActivity, storagePermission) == PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
                    ActivityCompat.shouldShowRequestPermissionRationale(storageActivity, storagePermission) -> PermissionState.DENIED
                    else -> PermissionState.UNKNOWN
                }
                if (permissionAccessCamera == PermissionState.GRANTED &&
                    readStoragePermission == PermissionState.GRANTED
                ) {
                    // With both permissions granted, the sheet closes and a MediaStore row with a
                    // fixed title and description is inserted. The camera intent then writes into
                    // that row and returns under 1888.
                    imageSourceDialog.dismiss()
                    // Permissions are already available, start the camera
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.TITLE, "Acme_warranty")
                    values.put(
                        MediaStore.Images.Media.DESCRIPTION,
                        "acme_warranty_copy"
                    )
                    photoUri =
                        activity?.contentResolver?.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values
                        )
                    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    startActivityForResult(cameraIntent, 1888)
                } else if (permissionAccessCamera != PermissionState.GRANTED) {
                    val hostActivity = activity!!
                    val cameraState = when {
                        ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
                        ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, Manifest.permission.CAMERA) -> PermissionState.DENIED
                        else -> PermissionState.UNKNOWN
                    }
                    // For example, on a first run both permissions are UNKNOWN. This requests the
                    // camera permission, and the grant calls onTakePhoto again. Storage is then
                    // requested, and its grant sees source Camera and calls onTakePhoto a third
                    // time, which finally launches the camera.
                    when (cameraState) {
                        PermissionState.GRANTED -> {
                            onTakePhoto()
                        }
                        PermissionState.DENIED, PermissionState.UNKNOWN -> {
                            val fragment: Fragment = this@WarrantyReceiptFragment
                            if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                                    fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
                                } else {
                                    fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
                                }
                            } else {
                                DebugLogger.log(fragment.javaClass.name, Manifest.permission.CAMERA + " is already granted.")
                            }
                        }
                        else -> {}
                    }
                } else if (readStoragePermission != PermissionState.GRANTED) {
                    val hostActivity = activity!!
                    val storageState = when {
                        ContextCompat.checkSelfPermission(hostActivity, storagePermission) == PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
                        ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, storagePermission) -> PermissionState.DENIED
                        else -> PermissionState.UNKNOWN
                    }
                    when (storageState) {
                        PermissionState.GRANTED -> {
                            onTakePhoto()
                        }
                        PermissionState.DENIED, PermissionState.UNKNOWN -> {
                            val fragment: Fragment = this@WarrantyReceiptFragment
                            if (ContextCompat.checkSelfPermission(fragment.requireContext(), storagePermission) != PackageManager.PERMISSION_GRANTED) {
                                if (fragment.shouldShowRequestPermissionRationale(storagePermission)) {
                                    fragment.requestPermissions(arrayOf(storagePermission), REQUEST_STORAGE_PERMISSION)
                                } else {
                                    fragment.requestPermissions(arrayOf(storagePermission), REQUEST_STORAGE_PERMISSION)
                                }
                            } else {
                                DebugLogger.log(fragment.javaClass.name, "$storagePermission is already granted.")
                            }
                        }
                        else -> {}
                    }
                }
            }

            override fun onSelectPhoto() {

                // The source is recorded as Photo before checking, so a later storage grant
                // reopens the gallery. The sheet stays open while the permission prompt is up and
                // is dismissed in the result handler.
                presenter?.openGallery()
                presenter?.setMediaSource(RegistrationPresenter.MediaSource.Photo)
                val hostActivity = activity!!
                val readStoragePermission = when {
                    ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
                    ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, Manifest.permission.READ_EXTERNAL_STORAGE) -> PermissionState.DENIED
                    else -> PermissionState.UNKNOWN
                }
                when (readStoragePermission) {
                    // Already granted: the gallery opens at once and the sheet closes.
                    PermissionState.GRANTED -> {
                        openGallery()
                        imageSourceDialog.dismiss()
                    }
                    // Either rationale answer leads to the same request for READ_EXTERNAL_STORAGE.
                    // If the permission turns out to be granted at this point, only a log line is
                    // written.
                    PermissionState.DENIED, PermissionState.UNKNOWN -> {
                        val fragment: Fragment = this@WarrantyReceiptFragment
                        if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                fragment.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_STORAGE_PERMISSION)
                            } else {
                                fragment.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_STORAGE_PERMISSION)
                            }
                        } else {
                            DebugLogger.log(fragment.javaClass.name, Manifest.permission.READ_EXTERNAL_STORAGE + " is already granted.")
                        }
                    }
                    else -> {}
                }
            }

            override fun onSelectFile() {

                // Same flow as onSelectPhoto, but the source is File, so a storage grant reopens
                // the document picker.
                presenter?.openDocumentPicker()
                presenter?.setMediaSource(RegistrationPresenter.MediaSource.File)
                val hostActivity = activity!!
                val readStoragePermission = when {
                    ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
                    ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, Manifest.permission.READ_EXTERNAL_STORAGE) -> PermissionState.DENIED
                    else -> PermissionState.UNKNOWN
                }
                when (readStoragePermission) {
                    PermissionState.GRANTED -> {
                        openFilePicker()
                        imageSourceDialog.dismiss()
                    }
                    PermissionState.DENIED, PermissionState.UNKNOWN -> {
                        val fragment: Fragment = this@WarrantyReceiptFragment
                        if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                fragment.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_STORAGE_PERMISSION)
                            } else {
                                fragment.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_STORAGE_PERMISSION)
                            }
                        } else {
                            DebugLogger.log(fragment.javaClass.name, Manifest.permission.READ_EXTERNAL_STORAGE + " is already granted.")
                        }
                    }
                    else -> {}
                }
            }

        }
    }

    fun setLaterButtonVisible(isVisible: Boolean) {
        val laterButton = requireView().findViewById<View>(R.id.warranty_fragment_later_Btn)
        // Toggles the later button through LogUtils show and hide.
        if (isVisible) LogUtils.show(laterButton) else LogUtils.hide(
            laterButton
        )
    }

    // endregion

    // region Click Handling
    // -----------------------------------------------------------------------------------------------------------------
    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch, so nothing happens.
        when (v?.id) {
            R.id.warranty_fragment_date_tv -> presenter?.showPurchaseDatePicker()
            R.id.warranty_fragment_receipt_tv -> showPhotoSourceChooser()
            R.id.warranty_fragment_receipt_icon -> {
                // The tag is set by showFileName and showEmptyFile. A null tag, before either has
                // run, does not equal "ic_attachment" and takes the clearing branch.
                if (requireView().findViewById<ImageView>(R.id.warranty_fragment_receipt_icon).tag == "ic_attachment") {
                    showPhotoSourceChooser()
                } else {
                    presenter?.clearFileName()
                }
            }
        }
    } // endregion



    // region OnActivityResult Handling
    // -----------------------------------------------------------------------------------------------------------------
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        // Any result other than RESULT_OK is ignored, so a cancelled picker or camera changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_IMAGE_REQUEST) { // Selected From Gallery
                if (resultData != null) {
                    val uri = resultData.data
                    if (uri != null) {
                        // Passing null for every query argument asks for the provider's default
                        // columns. Only the first row is read, and use() closes the cursor.
                        val returnCursor =
                            activity?.contentResolver?.query(uri, null, null, null, null, null)
                        if (returnCursor != null) {
                            returnCursor.use { c ->
                                if (c.moveToFirst()) {
                                    val fileName = c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                                    // If opening throws FileNotFoundException, the stream stays
                                    // null and the elvis return below ends the handler without
                                    // updating the presenter.
                                    var inputStream: InputStream? = null
                                    try {
                                        inputStream = activity?.contentResolver?.openInputStream(uri)
                                    } catch (e: FileNotFoundException) {
                                        e.printStackTrace()
                                    }

                                    // Scale to 1000px
                                    val decodedImage = inputStream?.use { BitmapFactory.decodeStream(it) } ?: return
                                    // The decoded bitmap is scaled with target 1000f and flag
                                    // true, then passed with the source uri to rotateIfRequired.
                                    val selectedImage = BitmapUtils.rotateIfRequired(
                                        ImageEncoder.scaleBitmap(
                                            decodedImage,
                                            1000f,
                                            true
                                        ),
                                        uri
                                    )
                                    // The Base64 image goes to the presenter before the display
                                    // name.
                                    presenter?.setBase64Picture(ImageEncoder.bitmapToBase64(selectedImage))
                                    presenter?.setFileName(fileName)
                                }
                            }
                        }
                    }
                }
            } else if (requestCode == PICK_OTHER_REQUEST) { // From other sources
                if (resultData != null) {
                    val uri = resultData.data
                    if (uri != null) {
                        // Cloud providers are copied instead of resolved to a path
                        if (uri.toString().lowercase(Locale.getDefault()).contains("com.microsoft.skydrive.content")
                            || uri.toString().lowercase(Locale.getDefault()).contains("content://com.dropbox.")
                            || uri.toString().lowercase(Locale.getDefault()).contains("com.google.android.apps")
                        ) {
                            // Such URIs are marked as cloud files and copied into PicKit's cache
                            // instead of being resolved to a path.
                            picKit.isCloudFile = true
                            picKit.copyUriToCache(uri)
                        } else {
                            val mContext: Context = picKit.context
                            // The path is resolved with PicKit's context. The result may be null,
                            // in which case it is logged as "null".
                            val returnedPath = resolveUriPath(mContext, uri)
                            Log.e("RETURNED -", "" + returnedPath)

                            //File Format Validation
                            val mime = MimeTypeMap.getSingleton()

                            //File Extension
                            val chosenFileName = returnedPath.toString()
                            // The extension is the text after the last dot. For
                            // "/storage/x/bill.pdf" that is "pdf". A path with no dot yields the
                            // whole string, and a null path yields "null" through toString.
                            val selectedFileFormat =
                                chosenFileName.substring(chosenFileName.lastIndexOf(".") + 1)

                            //MIME Validation
                            val type = mContext.getContentResolver().getType(uri)
                            // Maps the provider's MIME type to an extension, for example
                            // application/pdf to "pdf". A null type gives null.
                            val mimeType = mime.getExtensionFromMimeType(type)
                            // With a non-empty path, an extension that is neither "jpeg" nor the
                            // MIME extension forces a cache copy for content URIs. The comparison
                            // is case sensitive, so "bill.PDF" with application/pdf is copied.
                            // Matching files are reported straight away as loaded.
                            if (returnedPath != null && returnedPath != "") {
                                if (selectedFileFormat != "jpeg" && selectedFileFormat != mimeType) {
                                    if (uri.getScheme() != null && uri.getScheme() == "content") {
                                        picKit.forceCopy = true
                                        picKit.copyUriToCache(uri)
                                    } else {
                                        picKit.listener.onFileLoaded(returnedPath, false, false, true, "")
                                    }
                                } else {
                                    picKit.listener.onFileLoaded(returnedPath, false, false, true, "")
                                }
                            } else {
                                // The errorReported flag lets only the first failed resolution try
                                // the copy recovery. The recognised lastError values each force a
                                // copy and return.
                                if (!picKit.errorReported) {
                                    picKit.errorReported = true
                                    if (uri.getScheme() != null && uri.getScheme() == "content") {
                                        // "dataReturnedNull" is set by resolveUriPath when the
                                        // data column lookup of a plain content URI comes back
                                        // null.
                                        if (PicKitUtils.lastError != null && PicKitUtils.lastError == "dataReturnedNull") {
                                            picKit.forceCopy = true
                                            picKit.copyUriToCache(uri)
                                            return
                                        }
                                        if (PicKitUtils.lastError != null &&
                                            PicKitUtils.lastError.contains("column '_data' does not exist")
                                        ) {
                                            picKit.forceCopy = true
                                            picKit.copyUriToCache(uri)
                                            return
                                        }
                                        if (PicKitUtils.lastError != null && PicKitUtils.lastError == "uri") {
                                            picKit.forceCopy = true
                                            picKit.copyUriToCache(uri)
                                            return
                                        }
                                    }
                                }
                                // Reached when recovery was already tried or no known error
                                // matched. Reports a failure carrying the null or empty path and
                                // the last error.
                                picKit.listener.onFileLoaded(returnedPath, false, false, false, PicKitUtils.lastError)
                            }
                        }
                    }
                }
            } else if (requestCode == 1888) {
                // The photo is read from photoUri rather than from resultData, because
                // EXTRA_OUTPUT sent the capture to that row.
                val photo = MediaStore.Images.Media.getBitmap(activity?.contentResolver, photoUri)

                // Scale to 1000px
                var bitmap = ImageEncoder.scaleBitmap(photo, 1000f, true)
                bitmap = BitmapUtils.rotateIfRequired(bitmap, photoUri)
                presenter?.setBase64Picture(ImageEncoder.bitmapToBase64(bitmap))
                // Every camera shot is reported under the same fixed file name.
                presenter?.setFileName("Acme_warranty.jpeg")
            }
        }
    }

    override fun onFileLoaded(
        path: String?,
        isFromCamera: Boolean,
        isFromVideo: Boolean,
        success: Boolean,
        error: String?
    ) {
        if (success) {
            LogUtils.logInfo(this, "Success load path: $path")
            // On success the path must be non-null, or the !! throws.
            val file = File(path!!)
            // The name is set before reading, so a failed read below clears it again through
            // clearFileName.
            presenter?.setFileName(file.name)
            // The whole file is read into one buffer sized by file.length() and encoded with
            // NO_WRAP, so the string has no line breaks. If opening or reading fails, the
            // exception is printed, the file name is cleared and nothing is sent to the
            // presenter.
            val bytes = ByteArray(file.length().toInt())
            //read file into bytes[]
            try {
                val fis = FileInputStream(file)
                val buffIn = BufferedInputStream(fis)
                // readFully fills the buffer exactly. A file shorter than its reported length
                // throws EOFException, which the IOException branch catches.
                DataInputStream(buffIn).readFully(bytes)
                // Closing the buffered stream also closes the FileInputStream it wraps.
                buffIn.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                presenter?.clearFileName()
                return
            } catch (e: IOException) {
                e.printStackTrace()
                presenter?.clearFileName()
                return
            }
            val encodedFile = Base64.encodeToString(bytes, Base64.NO_WRAP)
            presenter?.setBase64Picture(encodedFile)
        } else {
            // On failure only a log entry is written; the presenter's file name and picture stay
            // as they were.
            LogUtils.logError(this, "Failed to load path")
        }
    }

    /**
     * PicKit's copy start, Uri return and progress callbacks need no action on this screen.
     */
    override fun onCopyStarted() {}

    override fun onUriReturned() {}

    override fun onCopyProgress(progress: Int) {}

    // Resolves a document or content Uri to a file system path
    private fun resolveUriPath(context: Context, uri: Uri): String? {
        val api = Build.VERSION.SDK_INT
        var returnedPath: String? = null
        // Document URIs are handled by authority. Plain content and file URIs fall to the branches
        // at the end, and any other scheme returns null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                // The document id is split on ":" and trailing empties are dropped.
                // "primary:Documents/bill.pdf" becomes ["primary", "Documents/bill.pdf"], which
                // gives the external storage directory plus "/Documents/bill.pdf". "primary:"
                // leaves only ["primary"], which gives the directory plus "/".
                val split = docId.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]
                returnedPath = if ("primary".equals(type, ignoreCase = true)) {
                    if (split.size > 1) {
                        Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    } else {
                        Environment.getExternalStorageDirectory().toString() + "/"
                    }
                } else if (!File("storage/" + docId.replace(":", "/")).exists()) {
                    // The folder is not under its default name, collect the folders it could be in
                    val possiblePaths: MutableSet<String> = HashSet()
                    val currentPathToDirectory = PicKitPaths.pathToDirectory
                    // When PicKitPaths.pathToDirectory is set, it is the only root candidate. If
                    // the external storage path ends in an all-digit folder, as in
                    // "/storage/emulated/0", that folder is appended, giving pathToDirectory +
                    // "/0".
                    if (!TextUtils.isEmpty(currentPathToDirectory)) {
                        val allTheFolders: Array<String> =
                            Environment.getExternalStorageDirectory().absolutePath.split(
                                File.separator.toRegex()
                            ).dropLastWhile { it.isEmpty() }.toTypedArray()
                        var actualSecondLevel = allTheFolders[allTheFolders.size - 1]
                        if (TextUtils.isEmpty(actualSecondLevel) || !TextUtils
                                .isDigitsOnly(actualSecondLevel)
                        ) {
                            actualSecondLevel = ""
                        }
                        possiblePaths.add(
                            if (!TextUtils.isEmpty(actualSecondLevel))
                                currentPathToDirectory + File.separator + actualSecondLevel
                            else currentPathToDirectory
                        )
                    } else {
                        val possibleMountedPaths: MutableSet<String> = HashSet()
                        // On Android M and above, the mounted volume names come from the app's
                        // external files folders. Null entries, for volumes not currently
                        // available, are skipped.
                        if (api >= Build.VERSION_CODES.M) {
                            // Take the mounted storage names from the app's external files folders
                            val listOfPhysicalFolders = context.getExternalFilesDirs(null)
                            for (pathFolder in listOfPhysicalFolders) {
                                if (pathFolder != null) {
                                    val pathValue = pathFolder.absolutePath
                                    // For "/storage/SDCARD/Android/data/p/files", cutting from
                                    // index 9, just past "/storage/", up to "Android/data" gives
                                    // "SDCARD/". That has no "/storage/", so the indexOf of -1
                                    // plus one starts the next cut at 0. The text before the first
                                    // "/" is "SDCARD", which is kept. The same steps on
                                    // "/storage/emulated/0/..." give "emulated", which is skipped.
                                    val slicedMountedFolderPath = pathValue.substring(9, pathValue.indexOf("Android/data"))
                                    val matchIndex =
                                        slicedMountedFolderPath.indexOf("/storage/")
                                    val slicedMountedFolderName =
                                        slicedMountedFolderPath.substring(matchIndex + 1)
                                    val firstForwardOccurrence =
                                        slicedMountedFolderName.indexOf("/")
                                    val parsedSlicedMountedFolder =
                                        slicedMountedFolderName.substring(0, firstForwardOccurrence)
                                    if ("emulated" != parsedSlicedMountedFolder) {
                                        possibleMountedPaths.add(parsedSlicedMountedFolder)
                                    }
                                }
                            }
                        } else {
                            // Below M, a known mounted path is used if PicKitPaths has one.
                            // Otherwise every folder in PicKitPaths.folders that exists on disk
                            // becomes a candidate.
                            val mountedPath = PicKitPaths.mountedPath
                            if (TextUtils.isEmpty(mountedPath)) {
                                // Keep only the known folders that exist on the device
                                val startFolderList: MutableList<String> =
                                    ArrayList()
                                for (currentPossiblePath in PicKitPaths.folders) {
                                    val currentFolder = File(currentPossiblePath)
                                    if (currentFolder.exists()) {
                                        startFolderList.add(currentPossiblePath)
                                    }
                                }
                                possibleMountedPaths.addAll(startFolderList)
                            } else {
                                possibleMountedPaths.add(mountedPath)
                            }
                        }
                        possiblePaths.addAll(possibleMountedPaths)
                    }
                    // Extra storage roots listed in PicKitPaths.possibleStorages, separated by
                    // File.pathSeparator, are added to the candidates.
                    val externalAlternativeStorageNames: String? = PicKitPaths.possibleStorages
                    if (!TextUtils.isEmpty(externalAlternativeStorageNames)) {
                        possiblePaths.addAll(
                            externalAlternativeStorageNames!!.split(File.pathSeparator.toRegex())
                                .dropLastWhile { it.isEmpty() }
                        )
                    }
                    val possiblePathArray = possiblePaths.toTypedArray()
                    var resultPath = ""
                    // Each candidate is joined to the relative part, adding a "/" only when
                    // needed, and the loop stops at the first file that exists. If none exists,
                    // resultPath keeps the last candidate tried, and HashSet order decides which
                    // one that is. An empty set leaves "".
                    for (currentPath in possiblePathArray) {
                        resultPath = if (split[1].startsWith("/")) {
                            currentPath + split[1]
                        } else {
                            "$currentPath/${split[1]}"
                        }
                        if (File(resultPath).exists()) break
                    }
                    // A result containing the volume name falls back to "storage/" plus the id, so
                    // "SDCARD:Download/x.pdf" becomes "storage/SDCARD/Download/x.pdf". Any other
                    // result not already under storage gets a "/storage" prefix.
                    if (resultPath.contains(type)) {
                        resultPath = "storage/" + docId.replace(":", "/")
                    } else if (!resultPath.startsWith("/storage/") && !resultPath.startsWith("storage/")) {
                        resultPath = if (resultPath.startsWith("/")) {
                            "/storage$resultPath"
                        } else {
                            "/storage/$resultPath"
                        }
                    }
                    resultPath
                } else {
                    // The default method
                    "/storage/" + docId.replace(":", "/")
                }
            } else if (uri.toString().contains("com.android.providers.downloads.documents/document/raw")) {
                // PicKitUtils supplies the display name, and the folders come from the URI itself
                // after %2F, %20 and %3A are decoded and the result is split on "/".
                val finalFilename = PicKitUtils.getDownloadFileName(context, uri)
                val pathWithouFilename =
                    uri.toString().replace("%2F", "/").replace("%20", " ")
                        .replace("%3A", ":").split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
                // Parsing folder names here
                val firstFolderAfterRoot = pathWithouFilename[pathWithouFilename.size - 2]
                val firstFolderAfterDownloadsFolder =
                    pathWithouFilename[pathWithouFilename.size - 3]
                val finalEntrypoint = pathWithouFilename[pathWithouFilename.size - 4]
                val subFolder5 = pathWithouFilename[pathWithouFilename.size - 5]
                val subFolder6 = pathWithouFilename[pathWithouFilename.size - 6]
                // Sub folder path below the Download folder
                val documentUriSubFolderPath: String
                // Up to four folders under Download are kept, depending on how far back "Download"
                // sits. If "Download" is not found within that depth, the sub path is empty and
                // the file is placed directly in Download.
                documentUriSubFolderPath = if (subFolder6 == "Download") {
                    subFolder5 + "/" + finalEntrypoint + "/" + firstFolderAfterDownloadsFolder + "/" + firstFolderAfterRoot + "/"
                } else if (subFolder5 == "Download") {
                    finalEntrypoint + "/" + firstFolderAfterDownloadsFolder + "/" + firstFolderAfterRoot + "/"
                } else if (finalEntrypoint == "Download") {
                    firstFolderAfterDownloadsFolder + "/" + firstFolderAfterRoot + "/"
                } else if (firstFolderAfterDownloadsFolder == "Download") {
                    firstFolderAfterRoot + "/"
                } else {
                    ""
                }
                // When no display name is found, the document id is read as a number and looked up
                // under the public downloads Uri. An id that is not numeric gives no path.
                returnedPath = if (finalFilename != null) {
                    Environment.getExternalStorageDirectory()
                        .toString() + "/Download/" + documentUriSubFolderPath + finalFilename
                } else {
                    val id = DocumentsContract.getDocumentId(uri)
                    val numericId = id.toLongOrNull() ?: return null
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), numericId
                    )
                    PicKitUtils.getDataColumn(context, contentUri, null, null)
                }
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                // A plain downloads document with a known display name maps straight to the
                // Download folder, without any subfolders.
                val finalFilename = PicKitUtils.getDownloadFileName(context, uri)
                returnedPath = if (finalFilename != null) {
                    Environment.getExternalStorageDirectory().toString() + "/Download/" + finalFilename
                } else {
                    var id = DocumentsContract.getDocumentId(uri)
                    // Both raw prefixes, plain and percent-encoded, are stripped and the rest is
                    // returned if it exists as a file. A raw path that does not exist then fails
                    // toLongOrNull and yields null.
                    if (id.startsWith("raw:")) {
                        id = id.replaceFirst("raw:".toRegex(), "")
                        if (File(id).exists()) return id
                    }
                    if (id.startsWith("raw%3A%2F")) {
                        id = id.replaceFirst("raw%3A%2F".toRegex(), "")
                        if (File(id).exists()) return id
                    }
                    val numericId = id.toLongOrNull() ?: return null
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), numericId
                    )
                    PicKitUtils.getDataColumn(context, contentUri, null, null)
                }
            } else if ("com.android.providers.media.documents" == uri.authority) {
                // Other folders
                val docId = DocumentsContract.getDocumentId(uri)
                val split =
                    docId.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                contentUri = when (type) {
                    "image" -> {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    "video" -> {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    "audio" -> {
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    else -> {
                        null
                    }
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                returnedPath = PicKitUtils.getDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // For this one photos authority, the last path segment is returned as the path without
            // any lookup.
            returnedPath = if ("com.google.android.apps.photos.content" == uri.authority) {
                uri.lastPathSegment
            } else {
                // A null data column marks lastError as "dataReturnedNull", which onActivityResult
                // reads to retry by copying. The column is then queried a second time for the
                // return value.
                if (PicKitUtils.getDataColumn(context, uri, null, null) == null) {
                    PicKitUtils.lastError = "dataReturnedNull"
                }
                PicKitUtils.getDataColumn(context, uri, null, null)
            }
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            // A file URI already carries a file system path, so it is returned as it is.
            returnedPath = uri.path
        }
        return returnedPath
    }
    // endregion

}
