package app.pelroza

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.home.BaseHomeFragment
import app.setup.scanqr.ScanQrFragment
import app.ui.dialog2.AppDialogs
import app.ui.dialog2.RenameRobotDialog
import com.bumptech.glide.Glide
import com.cymeria.app.R
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.module.main.home.HomeActivity
import com.cymeria.app.module.setup.SetupActivity
import com.cymeria.app.widget.CustomTextView
import io.reactivex.disposables.CompositeDisposable
import app.scan.LogUtils

/**
 * Shows the robot held by RobotRepository. The rename and disconnect actions each open a
 * confirmation dialog.
 */
class PelroZaFragment : BaseHomeFragment(), RobotView, View.OnClickListener {
    var presenter: RobotPresenter? = null
    private var disposables: CompositeDisposable? = CompositeDisposable()
    override val fragmentLayoutId: Int
        get() = R.layout.fragment_robot_details

    override fun onDestroyView() {
        // The presenter drops its view reference before the view is torn down.
        presenter?.onDetach()
        disposables?.dispose()
        super.onDestroyView()
        showArrowToolbar(false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // attachView pushes repository data into the views at once, so it must run after the view
        // exists.
        this.presenter = PelroZaPresenter().apply {
            attachView(this@PelroZaFragment)
        }
        requireView().findViewById<CustomTextView>(R.id.robot_details_robot_name_edit).setOnClickListener(this)
        requireView().findViewById<CustomTextView>(R.id.fragment_wifi_robot_details_disconnect_btn).setOnClickListener(this)
    }

    internal fun bindPelroZa(serialNumber: String?, description: String?, robotName: String?, imageUrl: String?, motorUnitSerial: String?) {
        // An image is loaded only when a URL is given; the URL goes through LogUtils.formatImageUrl first.
        imageUrl?.let { url ->
            Glide.with(requireContext())
                    .load(LogUtils.formatImageUrl(url))
                    .into(requireView().findViewById<ImageView>(R.id.robot_details_image))
        }
        // The PKF number is read straight from the repository rather than passed in.
        requireView().findViewById<CustomTextView>(R.id.robot_details_pkf_number).text = RobotRepository.getInstance().robot.information.pkfNumber
        requireView().findViewById<CustomTextView>(R.id.robot_details_serial).text = serialNumber
        requireView().findViewById<CustomTextView>(R.id.robot_details_description).text = description
        requireView().findViewById<CustomTextView>(R.id.robot_details_robot_name).text = robotName
        requireView().findViewById<CustomTextView>(R.id.robot_motor_unit_value).text = motorUnitSerial

    }

    override fun showMessage(message: String?) {
        // Reached after a rename is confirmed. The host activity must be a HomeActivity, or the
        // cast throws.
        requireView().findViewById<CustomTextView>(R.id.robot_details_robot_name).text = message
        (activity as HomeActivity).toolbarTitle.text = message
    }

    /**
     * Opens SetupActivity at ScanQrFragment and finishes the host activity. Reached through
     * presenter load() after a disconnect is confirmed.
     */
    override fun showLoading() {
        // Does nothing once the fragment is detached.
        if (activity != null) {
            val activity = activity as HomeActivity
            val intent = Intent(activity, SetupActivity::class.java)
            intent.putExtra("EXTRA_FRAGMENT", ScanQrFragment::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.robot_details_robot_name_edit -> {
                // The dialog starts with the current name. Confirming it redisplays the name
                // through subscribe().
                RenameRobotDialog.showDialog(childFragmentManager, presenter?.getTitle(), RenameConfirmListener(this))
            }

            R.id.fragment_wifi_robot_details_disconnect_btn -> {
                // Confirming calls presenter load(), which resets repository state and leaves for
                // setup.
                AppDialogs.showTwoButtonDialogWithIcon(context, null, R.string.disconnect_this_robot_confirm_title, R.string.disconnect_this_robot_confirm_explanatory, R.string.disconnect_this_robot_confirm_OK, R.string.cancel, false, DisconnectConfirmListener(this), null)

            }
        }
    }
}
