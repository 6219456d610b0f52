/*
 * Shows a dialog where the user types a serial number and, on confirm, sends a switch-motor-unit
 * request. The request pairs the typed serial with the motor unit serial taken from scanResult,
 * both upper-cased, and a loading dialog stays up meanwhile. onCreateDialog inflates the layout
 * once into rootView, and onCreateView hands back that same view so the synthetic lookups in
 * onViewCreated resolve against it. Edits to the field go to SerialInputConsumer, and request
 * results go to SerialVerifyConsumer or RobotErrorConsumer. Every subscription sits in one
 * CompositeDisposable, which onDismiss disposes together with the loading dialog.
 */
package app.ui.dialog2

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import app.bootstrap.TranslationManager
import com.jakewharton.rxbinding2.widget.RxTextView
import com.cymeria.app.R
import com.cymeria.app.data.model.BleRobotScanResult
import com.cymeria.app.data.remote.server.request.SwitchMUSerialRequest
import com.cymeria.app.data.source.robot.RobotRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.dialog_enter_serial_manually.*
import kotlinx.android.synthetic.main.dialog_enter_serial_manually.view.*
import java.util.concurrent.TimeoutException

class EnterSerialDialog : AppCompatDialogFragment(), View.OnClickListener {

    var scanResult: BleRobotScanResult? = null
    lateinit var rootView: View
    @JvmField var disposables = CompositeDisposable()
    @JvmField var progressDialog: Dialog? = null
    var listener: SimpleCallback? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_enter_serial_confirm -> {
                progressDialog = AppDialogs.createLoadingDialog(context, R.string.updating_data, R.string.please_wait)
                // The chained safe calls mean a missing scan result, payload or motor serial sends
                // null as the second field. Adding the subscription to disposables lets dismissal
                // cancel a request still in flight.
                disposables.add(RobotRepository.getInstance().switchMotorUnit2(SwitchMUSerialRequest(serialNumber.toUpperCase(), scanResult?.pelroZa?.data?.motorUnitSerial?.toUpperCase()))
                    .subscribe(
                        SerialVerifyConsumer(this),
                        RobotErrorConsumer(this)
                    ))
            }
            // dismissAllowingStateLoss lets the close run even after the host has saved its state,
            // where plain dismiss would throw.
            R.id.dialog_enter_serial_cancel, R.id.dialog_enter_serial_closeIV -> dismissAllowingStateLoss()
        }
    }



    /**
     * DialogFragment calls this before onCreateView, so rootView is already assigned when
     * onCreateView returns it; reading the lateinit earlier would throw.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_enter_serial_manually, null, false)
        return AlertDialog.Builder(activity).setView(rootView).create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return rootView
    }

    /**
     * A disposed CompositeDisposable immediately disposes anything added later, so this instance
     * cannot hold new subscriptions once dismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        progressDialog?.dismiss()
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // skipInitialValue drops the field's current text, so only real edits reach the consumer.
        val disposable: Disposable = RxTextView
            .textChanges(rootView.dialog_enter_serial_serialET)
            .skipInitialValue()
            .subscribe(SerialInputConsumer(this))
        disposables.add(disposable)
        dialog_enter_serial_confirm.setOnClickListener(this)
        dialog_enter_serial_cancel.setOnClickListener(this)
        dialog_enter_serial_closeIV.setOnClickListener(this)
        dialog_enter_serial_serialET.setHintWithTranslation(R.string.serial_number)
    }

    @JvmField var serialNumber = ""

    /**
     * A TimeoutException shows the forget_email_error text. Any other error, including null, shows
     * mu_serial_not_exist.
     */
    fun showSerialError(e: Throwable?) {
        progressDialog?.dismiss()
        dialog_enter_serial_errorTV.visibility = View.VISIBLE
        if (e is TimeoutException)
            dialog_enter_serial_errorTV.text = TranslationManager.instance.translateResId(R.string.forget_email_error)
        else
            dialog_enter_serial_errorTV.text = TranslationManager.instance.translateResId(R.string.mu_serial_not_exist)
    }

    companion object {

    }

}
