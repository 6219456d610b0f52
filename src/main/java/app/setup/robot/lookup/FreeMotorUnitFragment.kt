/*
 * Shows a motor unit found by a BLE scan and lets the user either claim it or report it as not
 * recognized. The scan result arrives in the "robot" argument and is handed to a fresh presenter
 * in onViewCreated; the presenter pushes image, serial, description and signal icon back through
 * the view methods. Button clicks go to the presenter, which drives the progress and failure
 * dialogs and navigation, and onDetach tears the dialogs and presenter down.
 */
package app.setup.robot.lookup

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.robot.connect.BleScanFragment
import app.setup.SetupFragment
import app.setup.scanqr.ScanQrFragment
import app.ui.dialog2.AppDialogs
import com.cymeria.app.R
import com.cymeria.app.data.model.BleRobotScanResult
import com.cymeria.app.widget.CustomTextView

class FreeMotorUnitFragment: SetupFragment(),
    FreeMotorUnitView,
    View.OnClickListener {

    /**
     * Created anew in each onViewCreated and detached in onDetach.
     */
    private var presenter: FreeMotorUnitPresenter? = null
    private var progressDialog: Dialog? = null
    private var updateFailedDialog: Dialog? = null

    // region ::::::::::::::::::::::::::::::::::::: SETUP FRAGMENT
    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_free_motor_unit
    }
    // endregion


    // region ::::::::::::::::::::::::::::::::::::: VIEW
    override fun openMyRobot() {
        host?.startFragmentWithArgs(BleScanFragment::class.java, true, true, null)
    }

    override fun showMotorUnitImage(url: String?) {
        // Glide.with(this) ties the load to this fragment's lifecycle.
        val request = com.bumptech.glide.Glide.with(this).asDrawable()
        // the image url is set as the request's model directly
        request.load(url)
        // The !! throws if the fragment has no view or the layout lacks this id.
        request.into(view?.findViewById<ImageView>(R.id.free_mu_robot_image)!!)
    }

    override fun showDescription(description: String?) {
        view?.findViewById<CustomTextView>(R.id.free_mu_robot_description)!!.text = description
    }

    override fun showRssiIcon(rssiIcon: Int) {
        com.bumptech.glide.Glide.with(this).load(rssiIcon).into(view?.findViewById<ImageView>(R.id.free_mu_robot_ssid)!!)
    }

    override fun showSerialNumber(serialNumber: String?) {
        view?.findViewById<CustomTextView>(R.id.free_mu_robot_serial_number)!!.text = serialNumber
    }

    /**
     * Does nothing without a host; the device is passed under the same "robot" key this fragment
     * reads in onViewCreated.
     */
    override fun openNotRecognized(device: BleRobotScanResult?) {
        if (host != null) {
            val args = Bundle()
            args.putBoolean("is_robot_not_recognized", true)
            args.putParcelable("robot", device)

            host?.startFragmentWithArgs(ScanQrFragment::class.java, true, true, args)
        }
    }

    override fun showUpdateFailed() {
        updateFailedDialog = AppDialogs.showSimpleDialog(context,
                null,
                R.string.update_failed,
                R.string.update_failed_text,
                R.string.ok,
                null)
    }

    /**
     * The loading dialog is built once on first use and reused for every later show or hide.
     */
    override fun showProgress(show: Boolean) {
        if (progressDialog == null) {
            progressDialog = AppDialogs.createLoadingDialog(context, R.string.updating_data, R.string.please_wait)
        }

        if (show) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }
    // endregion


    // region ::::::::::::::::::::::::::::::::::::: INTERACTION
    override fun onClick(v: View?) {
        // Only the two buttons registered in onViewCreated are handled; other ids are ignored.
        when (v?.id) {
            R.id.free_mu_robot_robot_not_recognized -> presenter?.onRobotNotRecognized()
            R.id.free_mu_robot_my_robot -> presenter?.onMyRobotClicked()
        }
    }
    // endregion


    // region ::::::::::::::::::::::::::::::::::::: LIFECYCLE
    override fun onDetach() {
        super.onDetach()

        // Dismisses open dialogs before the presenter drops its subscription and view reference.
        progressDialog?.dismiss()
        updateFailedDialog?.dismiss()
        presenter?.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is attached before bindDevice so the device fields it pushes reach this
        // fragment.
        presenter = FreeMotorUnitPresenterImpl()
        presenter?.attachView(this)

        val device: BleRobotScanResult? = arguments?.getParcelable("robot")
        if (device != null) {
            presenter?.bindDevice(device)
        }

        this.view?.findViewById<CustomTextView>(R.id.free_mu_robot_robot_not_recognized)!!.setOnClickListener(this)
        this.view?.findViewById<CustomTextView>(R.id.free_mu_robot_my_robot)!!.setOnClickListener(this)
    }
    // endregion

}
