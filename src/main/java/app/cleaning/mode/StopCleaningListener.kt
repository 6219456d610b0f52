/*
 * Opens a stop-cleaning confirmation dialog when the stop button is clicked, with confirm and
 * cancel labels and a RobotTurnOffPresenter for the fragment passed in as its listener.
 */
package app.cleaning.mode

import com.cymeria.app.R
import com.cymeria.app.widget.ProgressButton

import app.ui.dialog2.AppDialogs

class StopCleaningListener(val fragment: CleanModeFragment) :
    ProgressButton.OnButtonClickListener {

    override fun onButtonClick2() {
        AppDialogs.showTwoButtonDialogWithIcon(
                fragment.context,
                null,
                R.string.stop_cleaning,
                R.string.stop_cleaning_alert,
                R.string.confirm,
                R.string.cancel,
                false,
                RobotTurnOffPresenter(fragment),
                null
        )
    }
}
