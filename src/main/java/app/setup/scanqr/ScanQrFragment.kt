/*
 * Runs the setup step that scans a robot's QR code with the back camera, and sends the scanning
 * logic to a RobotScanner presenter. onViewCreated builds the camera objects and starts the
 * presenter with the robotNotRecognized flag and scanResult taken from the arguments. The public
 * methods let the presenter check Bluetooth and location, start the camera, show snackbars and
 * errors, and toggle loading. Activity results with codes 30, 40 or 257 restart the presenter.
 * Permission results with code 10 or 20 become presenter state. onResume and onPause start and
 * stop the camera preview, and onDestroyView releases the camera before stopping the presenter.
 */
package app.setup.scanqr

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.analytics.screen.Action as Action2
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.AnalyticsScreenViewType
import app.analytics.screen.Screen
import app.camera.CameraLayoutListener
import app.camera.CameraPreview
import app.scan.LocationSettingsClickListener
import app.scan.PermissionRequestClickListener
import app.scan.PermissionState
import app.scan.SettingsClickListener
import app.setup.SetupFragment
import app.ui.dialog2.AppDialogs
import com.cymeria.app.R
import com.cymeria.app.data.model.BleRobotScanResult
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomTextView
import io.reactivex.disposables.CompositeDisposable
import java.util.Objects
import app.scan.LogUtils
import app.logging.AwsLogger

open class ScanQrFragment : SetupFragment(), ScanHost,  View.OnClickListener {

    /**
     * Created in onViewCreated and started again on each matching activity result, so the same
     * instance runs its checks more than once.
     */
    lateinit var presenter: RobotScanner
    private lateinit var cameraView: SurfaceView
    private  lateinit  var cameraController: CameraPreview
    private lateinit var cameraConfig: CameraPreview.CameraConfig
    lateinit var instructionView: CustomTextView
    lateinit var noteView: CustomTextView
    lateinit var searchNearbyTextView: CustomTextView
    private lateinit var searchNearbyLayout: ConstraintLayout
    private lateinit var noCameraPermissionLayout: ConstraintLayout
    private lateinit var noCameraPermissionChildLayout: ConstraintLayout

    private var resumeHandled = false
    @JvmField var processingBarcode = false
    private var robotNotRecognized = false
    /**
     * Read from the "robot" argument and passed unchanged to every presenter.start call.
     */
    private var scanResult: BleRobotScanResult? = null
    /**
     * Disposed in onDestroyView together with the camera and presenter teardown.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()


    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_scan_qr
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsManager.instance.trackScreen(AnalyticsScreenViewType.ScanQrScreen())

        cameraView = view.findViewById(R.id.camera_view)

        // hide camera view until we know for sure camera permission granted
        cameraView.visibility = View.GONE

        // Before layout the surface reports 0 for both sizes, and it is also GONE here. In that
        // case height and width are left out and the config keeps its own values.
        cameraConfig = CameraPreview.CameraConfig(context, cameraView, ScanFragmentHolder(this)).apply {
            facing = Camera.CameraInfo.CAMERA_FACING_BACK
            autoFocus = true

            val surfaceHeight = cameraView.height
            if (surfaceHeight != 0) {
                height = surfaceHeight
            }

            val surfaceWidth = cameraView.width
            if (surfaceWidth != 0) {
                width = surfaceWidth
            }
        }

        cameraController = CameraPreview(cameraConfig)


        host!!.updateProgress(2, R.string.setup_title_step1)
        host!!.setBottomBarVisible(true)

        instructionView = view.findViewById(R.id.appCompatTextView2)
        noteView = view.findViewById(R.id.appCompatTextView3)

        searchNearbyTextView = view.findViewById(R.id.search_nearby_by_text_view)
        searchNearbyLayout = view.findViewById(R.id.search_nearby_layout)

        // With no arguments, robotNotRecognized stays false and scanResult stays null, and the
        // presenter starts with those.
        val arguments = arguments
        if (arguments != null) {
            robotNotRecognized = arguments.getBoolean("is_robot_not_recognized", false)
            scanResult = arguments.getParcelable("robot")
        }

        noCameraPermissionLayout = view.findViewById(R.id.no_camera_permission_layout)
        val noPermissionText = noCameraPermissionLayout.findViewById<CustomTextView>(R.id.no_permission_text)
        noCameraPermissionChildLayout = noCameraPermissionLayout.findViewById(R.id.no_camera_permission_child_layout)
        val noPermissionButton = noCameraPermissionLayout.findViewById<CustomButton>(R.id.no_permission_go_to_settings)
        noPermissionText.setTextWithTranslation(R.string.no_camera_access)
        noPermissionButton.setTextWithTranslation(R.string.ok)

        // The no-permission OK button gets a settings-opening listener that holds this fragment.
        noCameraPermissionLayout.findViewById<View>(R.id.no_permission_go_to_settings).setOnClickListener(SettingsAppOpenListener(this));

        // The presenter is created only after every view field is assigned, because start receives
        // this fragment and may call back into it right away.
        presenter = RobotScanner()
        presenter.start(this, robotNotRecognized, scanResult)

        instructionView.setOnClickListener(this)
        searchNearbyLayout.setOnClickListener(this)
    }

    /**
     * Only the search-nearby layout id leads to an action; other clicked ids match no branch.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.search_nearby_layout -> presenter.onSearchNearbyClicked()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code, including cancel, restarts the presenter, which runs its checks again.
        // 30 comes from checkPermissions.
        when (requestCode) {
            30,
            40,
            257 -> {
                presenter.start(this, robotNotRecognized, scanResult)

            }
        }
    }

    /**
     * The preview starts here only with CAMERA granted and the controller stopped.
     * setReleased(true) also keeps startCameraIfPermitted from adding a second layout listener for
     * the same surface.
     */
    override fun onResume() {
        super.onResume()
        if (requireContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (!cameraController.isStarted()) {
                cameraController.setReleased(true)
                val layoutListener = CameraLayoutListener(cameraController, cameraView)
                cameraView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                cameraView.visibility = View.VISIBLE

                if (::noCameraPermissionLayout.isInitialized) {
                    noCameraPermissionLayout.setBackgroundResource(R.drawable.bg_scan_robot)
                    noCameraPermissionChildLayout.visibility = View.VISIBLE
                }
                cameraController.start()
            }
        }
        // The home button is hidden again on every resume, because the host can show it while this
        // screen is paused.
        host?.setHomeButtonVisible(false)
        resumeHandled = false
    }

    override fun onPause() {
        // Stopping the preview and clearing the loading indicator before super.onPause means no
        // spinner or camera is left running while the screen is away.
        cameraController.stop()
        setLoading(false)
        super.onPause()
    }


    /**
     * Shows or hides the host's step progress with the fixed searching and please-wait texts.
     */
    fun setLoading(loading: Boolean) {
        host?.updateStepProgress(
            loading,
            R.string.searching_robots_nearby,
            R.string.please_wait
        )
    }

    /**
     * Returns true only with Bluetooth LE hardware, location granted, LogUtils.isLocationEnabled passing, and an
     * enabled adapter. With firstPermissionCheck true each failure also prompts the user; with
     * false the checks are silent.
     */
    fun checkPermissions(
        firstPermissionCheck: Boolean
    ): Boolean {
        // Needs an attached activity: if activity is null, the !! throws. If either Bluetooth
        // feature is missing, the activity is finished and the check fails.
        if (!activity?.packageManager?.hasSystemFeature( PackageManager.FEATURE_BLUETOOTH_LE)!!
            || !activity?.packageManager?.hasSystemFeature( PackageManager.FEATURE_BLUETOOTH)!!) {
            activity?.finish()
            return false
        }

        if (firstPermissionCheck) {
            val locationGranted: Boolean
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
                // Both branches request the same permission with code 10. The answer arrives later
                // in onRequestPermissionsResult, not in this call.
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        10
                    )
                } else {
                    // Request it
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        10
                    )
                }
                // The request is asynchronous, so this pass reports failure and the presenter
                // carries on from the permission callback.
                locationGranted = false
            } else {
                AwsLogger.log(
                    javaClass.name,
                    "${Manifest.permission.ACCESS_FINE_LOCATION} is already granted."
                )
                locationGranted = true
            }

            if (!locationGranted) {
                return false
            }
        } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            // In silent mode a missing permission just fails, with no request.
            return false
        }

        // Location services being off fails the check in both modes; only the first check opens
        // the dialog that leads to location settings.
        if (!LogUtils.isLocationEnabled(requireActivity())) {
            if (firstPermissionCheck) {
                val dialog = AppDialogs.showSimpleDialog(
                    context,
                    null,
                    R.string.permission_title_location,
                    R.string.permission_content_location,
                    R.string.go_to_settings,
                    LocationSettingsClickListener(this)
                )
                dialog.show()
            }
            return false
        }

        val bluetoothManager =
            Objects.requireNonNull(activity?.getSystemService(Context.BLUETOOTH_SERVICE), "null cannot be cast to non-null type android.bluetooth.BluetoothManager") as BluetoothManager
        // Ensures Bluetooth is available on the device and it is enabled. If not,
        // displays a dialog requesting user permission to enable Bluetooth.
        if (bluetoothManager.adapter == null || !bluetoothManager.adapter!!.isEnabled) {
            // Prompt user to turn on Bluetooth (logic continues in onActivityResult()).
            if (firstPermissionCheck) {
                // Code 30 brings the user's answer back to onActivityResult, which restarts the
                // presenter whether or not Bluetooth was turned on.
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBtIntent, 30)
            }
            return false
        } else {
            return true
        }
    }

    /**
     * Returns the LogUtils.hasCameraPermission result. Views are set up only if the camera is neither started nor
     * released. setReleased(true) stops repeat calls from adding more layout listeners.
     */
    fun startCameraIfPermitted(): Boolean {

        val started = LogUtils.hasCameraPermission(this)

        // Camera views are set up once, only while the controller is neither started nor already
        // marked released.
        if (started && !cameraController.isStarted() && !cameraController.isReleased()) {
            cameraController.setReleased(true)
            val layoutListener = CameraLayoutListener(cameraController, cameraView)

            cameraView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

            // show camera view as we have permission to use it
            cameraView.visibility = View.VISIBLE
        }
        return started
    }

    /**
     * Error dialog with only an OK label and a null listener.
     */
    fun showError() {
        AppDialogs.showSimpleDialog(
            activity,
            null,
            R.string.general_error_title,
            R.string.general_error_text,
            R.string.ok,
            null
        )
    }

    /**
     * Does nothing once the fragment's view is gone, because the snackbar needs a view to attach
     * to.
     */
    fun showPermissionSnackbar(permissionPrompt: PermissionSnackbarPrompt) {
        if (view == null) {
            return
        }
        val snackbar = permissionPrompt.createSnackbar(requireView())
        // An intent prompt such as SettingsPrompt gets a listener that launches that intent.
        if (permissionPrompt.actionIntent != null) {
            snackbar.setAction(permissionPrompt.getActionLabel(),
                    SettingsClickListener(this,
                        permissionPrompt.actionIntent, snackbar)
                )
        }

        // A prompt with both permission and request code, such as LocationPermissionPrompt (code
        // 10), gets a listener that requests the permission. If a prompt also had an intent, this
        // second setAction would replace the first listener.
        if (permissionPrompt.actionPermission != null && permissionPrompt.actionRequestCode != null) {
            snackbar.setAction(permissionPrompt.getActionLabel(),
                    PermissionRequestClickListener(this, permissionPrompt, snackbar))
        }
        snackbar.show()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (grantResults.isEmpty()) {
            // If request is cancelled, the result arrays are empty.
            return
        }

        when (requestCode) {
            10 -> {
                // Each request here asks for one permission, so only the first result is read.
                val isPermissionLocationGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                // get the track action
                var action = if (isPermissionLocationGranted)
                    Action2.Approve()
                else
                    Action2.Dismiss()

                AnalyticsManager.instance.trackEventWithMetaSet(
                        Screen.LocationPermission(),
                        null,
                        action, AnalyticsMetaDataSet.UserEmailBleRssiSet()
                    )
                val fragmentActivity = requireActivity()
                // State is read again from the system instead of from grantResults. GRANTED if
                // granted; DENIED if a rationale should be shown, meaning it was refused but can
                // be asked again; otherwise UNKNOWN, for example after a permanent refusal.
                val permissionState = when {
                    ContextCompat.checkSelfPermission(fragmentActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
                    ActivityCompat.shouldShowRequestPermissionRationale(fragmentActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION) -> PermissionState.DENIED
                    else -> PermissionState.UNKNOWN
                }
                // do the corresponding processing
                presenter.handlePermissionResult(permissionState)
            }
            // Code 20 is the camera permission answer.
            20 -> {

                // The presenter receives the raw grant value for code 20, either
                // PERMISSION_GRANTED or PERMISSION_DENIED.
                presenter.setCameraPermissionState(grantResults[0])

                val action = if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    Action2.Approve()
                else
                    Action2.Dismiss()

                AnalyticsManager.instance.trackEventWithMetaSet(
                    Screen.ScanCameraPermission(),
                    null,
                    action, AnalyticsMetaDataSet.UserEmailBleRssiSet()
                )
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant the host is asked to add a fragment of this same class, so the scan
                    // screen is built again with the camera allowed.
                    host!!.addFragment(javaClass,  true)
                } else {
                    // On denial the Bluetooth and location checks run again with prompts.
                    checkPermissions(true)
                }
            }
        }
    }

    /**
     * Teardown order: stop the preview, release the camera source and clear it so it is not
     * released twice, then stop the presenter and dispose the subscriptions.
     */
    override fun onDestroyView() {
        cameraController.stop()
        val cameraSource = cameraController.cameraSource
        if (cameraSource != null) {
            cameraSource.release()
            cameraController.cameraSource = null
        }
        presenter.stop()
        disposables.dispose()
        super.onDestroyView()
    }


    companion object {

        /**
         * Fully qualified class name, exposed as a static field for Java callers.
         */
        @JvmField val TAG = ScanQrFragment::class.java.name
    }

}
