/*
 * Shows the robot currently held by RobotRepository (robot name or short serial, description, BLE
 * signal icon and an image loaded with Glide), then creates a WifiConnectionPresenter and attaches
 * itself as its ConnectView. From there the presenter drives the screen through the ConnectView
 * callbacks: swapping titles, playing the connected Lottie animation, showing error dialogs, or
 * navigating to the Wi-Fi details, wrong-robot or next setup screens. Permission results and
 * activity results come back from the system and are forwarded to the presenter, which re-checks
 * state itself. The presenter is attached last in onViewCreated, after every view reference is
 * found. It is detached in onDestroyView, after any open dialog is dismissed.
 */
package app.robot.connect

import android.Manifest
import android.animation.Animator
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.bootstrap.TranslationManager
import app.coupon.WarrantyReceiptFragment
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsScreenViewType
import app.analytics.screen.Section
import app.logging.AwsLogger as PermissionLogger
import app.scan.AppUtils
import app.scan.LocationSettingsClickListener
import app.scan.PermissionCallback
import app.scan.PermissionRequestClickListener
import app.scan.PermissionState
import app.scan.SettingsClickListener
import app.settings.wifi.ConfirmNetworkFragment
import app.setup.SetupFragment
import app.setup.welldone.WellDoneFragment
import app.setup.wifi.WifiDetailsFragment
import app.ui.dialog2.AppDialogs
import app.user.profile.UserRepository
import app.setup.scanqr.PermissionSnackbarPrompt
import app.scan.LogUtils
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cymeria.app.R
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityIconState
import com.cymeria.app.data.remote.server.response.RobotData
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.module.setup.SetupActivity
import com.cymeria.app.module.setup.error.wrongRoobot.WrongRobotActivity
import com.cymeria.app.widget.CustomTextView
import app.robot.connect.ui.CantEstablishConnectionFragment
import app.robot.connect.ui.NoRobotsFoundFragment

/**
 * Step 2: Connects to Bluetooth Low Energy network robot
 */
class BleScanFragment : SetupFragment(), ConnectView {

  /**
   * Null until onViewCreated attaches it, so system callbacks that arrive earlier are dropped by
   * the safe calls.
   */
  private var presenter: WifiConnectionContract? = null

  private var serialText: CustomTextView? = null
  private var robotImage: ImageView? = null
  private var descriptionText: TextView? = null
  private var signalIcon: ImageView? = null
  /**
   * Holds the dialog from showConnectionError. An earlier dialog is dismissed before it is
   * replaced, and the field is cleared in onDestroyView.
   */
  var connectingDialog: Dialog? = null

  /**
   * Set from the "settingsFromInsideTheApp" argument and passed into the presenter's constructor,
   * so it must be set before the presenter is built below.
   */
  private var connectedFromSettings = false

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    AnalyticsManager.instance.trackScreen(AnalyticsScreenViewType.SearchForRobotsScreen(Section.RobotFound()))
    host?.setProgressSteps(2, R.string.setup_title_step1)
    host?.setBottomBarVisible(false)

    serialText = view.findViewById<CustomTextView>(R.id.motor_unit_serial)
    robotImage = view.findViewById<ImageView>(R.id.robot_details_image)
    descriptionText = view.findViewById<TextView>(R.id.robot_description)
    signalIcon = view.findViewById<ImageView>(R.id.robot_signal_range_icon)

    // The argument is read untyped, so only a stored Boolean true switches to the "looking for
    // your robot" titles; an absent key or any other value keeps the layout's titles.
    val extraScanFirst = this.arguments?.get("EXTRA_SCAN_FIRST") ?: false
    if (extraScanFirst == true) {
      this.view?.findViewById<CustomTextView>(R.id.title)!!.setTextWithTranslation(R.string.looking_for_your_robot)
      this.view?.findViewById<CustomTextView>(R.id.subtitle)!!.setTextWithTranslation(R.string.stand_near_robot)
    }

    if (arguments != null) {
      requireArguments().getBoolean("BleConnect", false)
      // Opened from the app's settings: the flag is recorded and the connected titles are shown
      // straight away instead of the searching ones.
      if (arguments?.getBoolean("settingsFromInsideTheApp") == true) {
        connectedFromSettings = true
        showConnectedTitles()
        requireArguments().getBoolean("isConnected")
      }
    }

    // The icon drawable comes from mapping the robot's last RSSI through
    // ConnectivityIconState.BLE.
    signalIcon?.let {
      val signalStrength = RobotRepository.getInstance().robot.currentRSSI
      it.setImageResource(ConnectivityIconState.BLE(signalStrength).drawable)
    }

    val description = RobotRepository.getInstance().robot.description
    if (descriptionText != null) {
      descriptionText!!.text = description
    }

    val serialNumber = RobotRepository.getInstance().robot.serialNumber
    // A null or blank serial falls back to the robot name; otherwise the text is the translated
    // short-serial label, a space, then the serial, e.g. label followed by " AB123" for serial
    // "AB123".
    if (serialNumber.isNullOrBlank()) {
      serialText?.text = RobotRepository.getInstance().robot.robotName
    } else {
      val shortSerialText = StringBuilder(TranslationManager.instance.translateResId(R.string.short_serial_number))
      serialText?.text = shortSerialText.append(" ").append(RobotRepository.getInstance().robot.serialNumber)
    }

    // The cast throws if the host activity is not a SetupActivity. The home button is hidden only
    // for first-time users.
    val setupActivity = activity as SetupActivity
    setupActivity.setHomeButtonVisible(!UserRepository.instance.isFirstTime)
    setupActivity.setHomeButtonVisible(!UserRepository.instance.isFirstTime)

    // The spinner is Glide's placeholder while the image loads, and R.drawable.robot replaces it
    // on error; with no medium image URL nothing is loaded and the layout's own image stays.
    val circularProgressDrawable = CircularProgressDrawable(requireContext())
    circularProgressDrawable.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.cymeria_blue))

    val media = RobotRepository.getInstance().robot.media
    val mediumImageUrl = media.mediumImageUrl
    mediumImageUrl?.let {
      Glide.with(this).load(LogUtils.formatImageUrl(mediumImageUrl))
          .apply(RequestOptions().placeholder(circularProgressDrawable).error(R.drawable.robot)).into(robotImage!!)
    }

    // Built after all views are found so that the presenter's first callbacks can update them.
    val connectionPresenter = WifiConnectionPresenter(RobotRepository.getInstance(), UserRepository.instance, connectedFromSettings)
    presenter = connectionPresenter
    connectionPresenter.attachView(this)
  }

  override fun getFragmentLayoutId(): Int = R.layout.fragment_connecting_to_robot

  /**
   * True only when the device is currently on the Wi-Fi network whose SSID matches networkName, as
   * checked by AppUtils.
   */
  override fun isNetworkAvailable(networkName: String): Boolean {
    return AppUtils.isConnectedToWifiSsid(context, networkName)
  }

  /**
   * On failure it goes back at once. On success it shows the connected view and goes back only
   * when the animation ends. Each call adds another end listener to the same animation view.
   */
  override fun showConnectedAnimation(success: Boolean) {
    if (!success) {
      goBack()
      return
    }

    showConnectedView()
    val lottieAnimationView = view?.findViewById<LottieAnimationView>(R.id.connectedView)
    lottieAnimationView!!.addAnimatorListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator?) {}
      override fun onAnimationCancel(animation: Animator?) {}
      override fun onAnimationRepeat(animation: Animator?) {}

      override fun onAnimationEnd(animation: Animator?) {
        goBack()
      }
    })
  }

  /**
   * Returns null instead of navigating when no host is attached.
   */
  override fun openFirstScreen(): Unit? = host?.addFragment(NoRobotsFoundFragment::class.java, true)

  override fun openSecondScreen(): Unit? = host?.addFragment(CantEstablishConnectionFragment::class.java, true)

  override fun showGeneralError() {
    AppDialogs.showSimpleDialog(activity, null, R.string.general_error_title, R.string.general_error_text, R.string.ok, null)
  }

  /**
   * Starts WrongRobotActivity with the fixed status -12, the scanned serial and, when present, the
   * robot data. The task flags replace the whole setup task, and this activity is then finished.
   */
  override fun openWrongRobotScreen(serialNumber: String, robotData: RobotData?) {
    val wrongRobotIntent = Intent(context, WrongRobotActivity::class.java)
    wrongRobotIntent.putExtra(WrongRobotActivity.extraStatusKey, -12)
    wrongRobotIntent.putExtra(WrongRobotActivity.extraDeviceSerialKey, serialNumber)
    robotData?.let {
      wrongRobotIntent.putExtra(WrongRobotActivity.extraRobotKey, robotData)
    }
    wrongRobotIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    wrongRobotIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    startActivity(wrongRobotIntent)
    activity?.finish()
  }

  /**
   * Keeps at most one error dialog open. The callback's onAccepted finishes the activity, and
   * onRejected asks the presenter to try again.
   */
  override fun showConnectionError() {
    if (connectingDialog != null) {
      connectingDialog?.dismiss()
    }
    connectingDialog = AppDialogs.showTwoButtonDialogWithIcon(context, null, R.string.error_title, R.string.cant_connect_robot, R.string.exit, R.string.try_again, false,
        object : PermissionCallback {
          override fun onAccepted() {
            activity?.finish()
          }

          override fun onRejected() {
            presenter?.onTryAgain()
          }
        }, DialogResultListener.INSTANCE)
  }

  /**
   * Inside the app, WifiDetailsFragment is started with the settings flag and a first boolean of
   * true, and a null host throws. Otherwise the title is set and the fragment is started with
   * isSameNetwork and false; a null host is skipped silently.
   */
  override fun openSettingsScreen(settingsFromInsideTheApp: Boolean, isSameNetwork: Boolean) {
    if (settingsFromInsideTheApp) {
      val fragmentIsOpened = Bundle()
      fragmentIsOpened.putBoolean("settingsFromInsideTheApp", settingsFromInsideTheApp)
      host!!.startFragmentWithArgs(WifiDetailsFragment::class.java, true, false, fragmentIsOpened)
    } else if (host != null) {
      val connectFromSettingsFragmentIsOpened = Bundle()
      connectFromSettingsFragmentIsOpened.putBoolean("isSameNetwork", isSameNetwork)
      host!!.setTitle(WifiDetailsFragment::class.simpleName)
      host!!.startFragmentWithArgs(WifiDetailsFragment::class.java, false, false, connectFromSettingsFragmentIsOpened)
    }
  }

  /**
   * Switches the titles to found/connecting. The non-null assertions throw if the view has already
   * been destroyed.
   */
  override fun showFoundRobotTitle() {
    view?.findViewById<CustomTextView>(R.id.title)!!.setTextWithTranslation(R.string.found_robot)
    view?.findViewById<CustomTextView>(R.id.subtitle)!!.setTextWithTranslation(R.string.connecting)
  }

  override fun goBack(): Unit? = host?.goBack()

  /**
   * Unregistered users are popped back to the warranty receipt step, and registered users to the
   * well-done step.
   */
  override fun navigateToNextSetupStep() {
    val setupActivity = activity as SetupActivity
    setupActivity.popToFragment(if (!UserRepository.instance.user.isRegistered) WarrantyReceiptFragment::class.java else WellDoneFragment::class.java)
  }

  /**
   * Always returns Unit even when the host is null, unlike the other navigation methods that
   * return the host call's result.
   */
  override fun resetAndNavigateToBluetooth(): Unit? {
    host?.setTitle(ConfirmNetworkFragment::class.simpleName)
    host?.addFragment(ConfirmNetworkFragment::class.java, true)
    return Unit
  }

  /**
   * Without a view, nothing is shown. If the prompt carries both a settings intent and a
   * permission with request code, the second setAction replaces the first, so the permission
   * request becomes the action.
   */
  override fun showPermissionSnackBar(permissionResponseSnackBar: PermissionSnackbarPrompt) {
    val rootView = view ?: return
    val snack = permissionResponseSnackBar.createSnackbar(rootView)

    val actionIntent = permissionResponseSnackBar.actionIntent
    if (actionIntent != null) {
      snack.setAction(permissionResponseSnackBar.getActionLabel(), SettingsClickListener(this, actionIntent, snack))
    }
    val actionPermission = permissionResponseSnackBar.actionPermission
    val actionRequestCode = permissionResponseSnackBar.actionRequestCode
    if (actionPermission != null && actionRequestCode != null) {
      snack.setAction(permissionResponseSnackBar.getActionLabel(), PermissionRequestClickListener(this, permissionResponseSnackBar, snack))
    }
    snack.show()
  }

  /**
   * Every result, whatever its request code (for example 30 from the Bluetooth enable request),
   * only notifies the presenter; neither the code nor the result is passed on.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    presenter?.onActivityResultReceived()
  }

  /**
   * The dialog is dismissed before the presenter detaches, so no dialog outlives the view.
   */
  override fun onDestroyView() {
    if (connectingDialog != null) {
      connectingDialog!!.dismiss()
      connectingDialog = null
    }
    presenter?.onDetach()
    super.onDestroyView()
  }

  /**
   * The granted state is re-read from the system through getPermissionState rather than taken from
   * grantResults.
   */
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    presenter?.onPermissionResult(requestCode, getPermissionState(requestCode))
  }

  /**
   * Maps request codes 10, 20 and 50 to location, camera and storage; any other code is UNKNOWN.
   * For example, code 10 after a single denial has a rationale to show, so it gives DENIED. Never
   * asked or "don't ask again" gives UNKNOWN.
   */
  private fun getPermissionState(requestCode: Int): PermissionState {
    val activity = this.activity!!
    val permission = when (requestCode) {
      10 -> Manifest.permission.ACCESS_FINE_LOCATION
      20 -> Manifest.permission.CAMERA
      50 -> Manifest.permission.READ_EXTERNAL_STORAGE
      else -> return PermissionState.UNKNOWN
    }
    return when {
      ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
      ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> PermissionState.DENIED
      else -> PermissionState.UNKNOWN
    }
  }

  /**
   * Stops and hides the loading animation, then reveals the connected view and plays the
   * "connected.json" asset in it.
   */
  private fun showConnectedView() {
    showConnectedTitles()
    signalIcon?.visibility = View.VISIBLE
    view?.findViewById<LottieAnimationView>(R.id.loadingView)?.cancelAnimation()
    view?.findViewById<LottieAnimationView>(R.id.loadingView)?.visibility = View.GONE
    view?.findViewById<ImageView>(R.id.connectedView)?.visibility = View.VISIBLE
    view?.findViewById<LottieAnimationView>(R.id.connectedView)?.setAnimation("connected.json")
    view?.findViewById<LottieAnimationView>(R.id.connectedView)?.playAnimation()
  }

  private fun showConnectedTitles() {
    view?.findViewById<CustomTextView>(R.id.title)!!.setTextWithTranslation(R.string.found_robot)
    view?.findViewById<CustomTextView>(R.id.subtitle)!!.setTextWithTranslation(R.string.connected)
  }

  /**
   * Unlike showConnectedAnimation, the end of the animation hands control to the presenter instead
   * of going back.
   */
  override fun playConnectedAnimation() {
    showConnectedView()
    val lottieAnimationView = view?.findViewById<LottieAnimationView>(R.id.connectedView)
    lottieAnimationView!!.addAnimatorListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator?) {}
      override fun onAnimationCancel(animation: Animator?) {}
      override fun onAnimationRepeat(animation: Animator?) {}

      override fun onAnimationEnd(animation: Animator?) {
        presenter?.onConnectedAnimationFinished()
      }
    })
  }

  /**
   * The checks run in order (hardware, location permission, location services, Bluetooth adapter)
   * and stop at the first one that fails. Each failing step starts a request or prompt and returns
   * false, and its outcome comes back through onRequestPermissionsResult or onActivityResult. A
   * device lacking either Bluetooth feature ends the activity.
   */
  override fun ensureBluetoothEnabled(): Boolean {
    if (!activity?.packageManager?.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)!!
        || !activity?.packageManager?.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)!!) {
      activity?.finish()
      return false
    }
    // Request the location permission if missing; both branches request it the same way
    val locationPermissionGranted: Boolean
    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
        // Request code 10 is the one getPermissionState maps back to ACCESS_FINE_LOCATION.
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 10)
      } else {
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 10)
      }
      locationPermissionGranted = false
    } else {
      val name = javaClass.name
      PermissionLogger.log(name, Manifest.permission.ACCESS_FINE_LOCATION + " is already granted.")
      locationPermissionGranted = true
    }
    if (!locationPermissionGranted) {
      return false
    }
    // Location services switched off show a dialog whose button leads to the location settings.
    if (!LogUtils.isLocationEnabled(requireActivity())) {
      AppDialogs.showSimpleDialog(context, null, R.string.permission_title_location, R.string.permission_content_location, R.string.go_to_settings,
          LocationSettingsClickListener(this)).show()
      return false
    }
    // A missing or disabled adapter triggers the system enable prompt with request code 30, whose
    // result arrives in onActivityResult.
    val bluetoothManager = activity?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    if (bluetoothManager.adapter == null || !bluetoothManager.adapter!!.isEnabled) {
      val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
      startActivityForResult(enableBtIntent, 30)
      return false
    }
    return true
  }

  companion object {

    const val DEFAULT_CODE: Int = 0
  }
}
