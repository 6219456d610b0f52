/*
 * Logs each LED mode radio selection and passes the checked id with its checked state to the
 * fragment's presenter.
 */
package app.home.visualization.overlay

import app.scan.LogUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

class RadioGroupListener(private val fragment: LedSettingsFragment) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val radioButton = group.findViewById<View>(checkedId) as RadioButton
        LogUtils.logInfo(
            fragment,
            "Visualization radio button is clicked: ${radioButton.text}"
        )
        // The checked id goes into the brightness parameter, where LedPresenterImpl compares it
        // with the mode button ids.
        fragment.presenter?.onModeChanged(checkedId,radioButton.isChecked)
    }
}
