/*
 * Lets the user rename the robot in a dialog whose field is prefilled from the "EXTRA_NAME_KEY"
 * argument, with the confirm button disabled at first. Edits go to RenameInputConsumer. On
 * confirm, the new name is written into the repository's robot and updateUser2 is subscribed.
 * UpsertUserConsumer handles success, RobotNameErrorConsumer gets the earlier name on failure, and
 * RenameButtonResetAction runs either way. Subscriptions live in disposables until onDestroy, and
 * showDialog is the entry point that builds the arguments and sets clickListener.
 */
package app.ui.dialog2

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import app.bootstrap.TranslationManager
import app.scan.PermissionCallback
import app.ui.util.ShowKeyboardRunnable
import app.user.profile.UserRepository
import com.jakewharton.rxbinding2.widget.RxTextView
import com.cymeria.app.R
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.widget.ProgressButton
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.dialog_rename_robot_name.*

class RenameRobotDialog : AppCompatDialogFragment(), View.OnClickListener {

    @JvmField
    var clickListener: PermissionCallback? = null
    private lateinit var rootView: View
    private var disposables = CompositeDisposable()
    @JvmField
    var maxNameLength: Int = 0

    // Cancel and close both dismiss. Confirm does not pass through here; the ProgressButton
    // listener handles it.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_robot_rename_cancel -> {
                dismiss()
            }

            R.id.dialog_robot_rename_closeIV -> {
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_rename_robot_name, null, false)
        return AlertDialog.Builder(activity).setView(rootView).create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return rootView
    }

    // Disposing in onDestroy rather than on dismiss means an update already in flight keeps
    // running until the fragment is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read from an integer resource each time the view is created.
        maxNameLength = requireContext().resources.getInteger(R.integer.robot_name_maximum_chars)
        dialog_robot_rename_confirm.setText(TranslationManager.translateRes(R.string.confirm).uppercase())
        dialog_robot_rename_confirm.setEnableOrNot(false)
        dialog_robot_rename_confirm.setListener(object : ProgressButton.OnButtonClickListener {

            override fun onButtonClick2() {
                // kept so the cached name can be restored if the update fails
                val previousName = RobotRepository.getInstance().getRobot().robotName

                dialog_robot_rename_confirm.setProgressState(true, false)
                // The name goes into the repository's robot before the update is sent. The failure
                // path can only get the earlier name through previousName, captured above.
                RobotRepository.getInstance().getRobot().robotName = dialog_robot_rename_serialET.text.toString()
                // doFinally runs after success, after error and on disposal, so the button's
                // progress state is reset on every path.
                UserRepository.getInstance().updateUser2()
                    .doFinally(RenameButtonResetAction(this@RenameRobotDialog))
                    .subscribe(UpsertUserConsumer(this@RenameRobotDialog), RobotNameErrorConsumer(previousName))
                    .apply { disposables.add(this) }
            }
        })

        val disposable: Disposable = RxTextView
            .textChanges(dialog_robot_rename_serialET)
            .skipInitialValue()
            .subscribe(RenameInputConsumer(this))
        disposables.add(disposable)
        dialog_robot_rename_cancel.setOnClickListener(this)
        dialog_robot_rename_closeIV.setOnClickListener(this)
        val name: String? = arguments?.getString("EXTRA_NAME_KEY", null)

        dialog_robot_rename_serialET.run {
            // The runnable is posted on the field itself and runs on the UI thread after 300 ms.
            postDelayed(ShowKeyboardRunnable(this), 300)
        }

        // A null argument, whether from showDialog with a null name or a missing key, leaves the
        // field as inflated.
        if (name != null) {
            dialog_robot_rename_serialET.setText(name)
            // Puts the cursor after the prefilled text. text is non-null here because setText has
            // just filled it.
            dialog_robot_rename_serialET.run{ setSelection(text!!.length) }
        }
    }

    companion object {
        /** Shows the dialog prefilled with name; listener is told once the new name is saved. */
        fun showDialog(fragmentManager: FragmentManager, name: String?, listener: PermissionCallback) {
            val dialog = RenameRobotDialog()
            dialog.arguments = Bundle().apply { putString("EXTRA_NAME_KEY", name) }
            dialog.clickListener = listener
            dialog.show(fragmentManager, RenameRobotDialog::class.java.simpleName)
        }
    }
}
