/*
 * Shows and edits the robot's LED settings through an enable checkbox, a brightness seek bar and a
 * radio group of modes. onViewCreated attaches listeners that forward changes to the presenter and
 * sets visibility from the smart LED feature. It then fills the controls from the stored Led
 * before assigning presenter. It implements LedView for these setters, and onDestroy detaches the
 * presenter.
 */
package app.home.visualization.overlay

import app.scan.LogUtils
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatSeekBar
import app.bootstrap.FeatureProvider
import app.home.BaseHomeFragment
import com.cymeria.app.R
import com.cymeria.app.data.model.robot.Led
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.widget.CustomRadioButton
import kotlinx.android.synthetic.main.fragment_visualization_effects_led.*

class LedSettingsFragment : BaseHomeFragment(), LedView {

    // @JvmField exposes this as a plain field; every listener reads it and skips its call while it
    // is null.
    @JvmField var presenter: LedPresenter? = null

    override fun getFragmentLayoutId() = R.layout.fragment_visualization_effects_led

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a context the activity is finished and no listeners are attached, but the rest
        // of onViewCreated still runs.
        if (context == null) {
            activity?.finish()
        } else {
            view.findViewById<CheckBox>(R.id.enable_led_switch).apply {
                // These defaults are checked before the stored values replace them further down.
                isChecked = true
                val roboto_black = Typeface.createFromAsset(context.assets, "fonts/flexo_bold.otf")
                typeface = roboto_black
                setOnCheckedChangeListener(OverlayLedListener(this@LedSettingsFragment))
            }
            view.findViewById<AppCompatSeekBar>(R.id.brightness_seekbar)
                .setOnSeekBarChangeListener(BrightnessSeekListener(this@LedSettingsFragment))
            view.findViewById<RadioGroup>(R.id.led_settings_radio_group)
                .setOnCheckedChangeListener(RadioGroupListener(this@LedSettingsFragment))
            view.findViewById<CustomRadioButton>(R.id.led_check_box_always_on).isChecked = true
        }
        val ledPresenter = LedPresenterImpl()
        ledPresenter.view=this
        setLedSettingsVisible(FeatureProvider.isSmartLedEnabled())
        // With smart LED off, the radio group is still shown when the features allow LED settings
        // for this robot's vision type; missing features hide it.
        if(!FeatureProvider.isSmartLedEnabled()){
            setRadioGroupVisible(
                FeatureProvider.currentFeatures?.visualizationFeatures
                    ?.isLedSettingsEnable(
                        FeatureProvider.robotRepository.robot.information.isSmartVision
                    ) ?: false
            )
        }
        val led = RobotRepository.getInstance().robot.configuration.led.clone() as Led
        setLedEnabled(led.isEnabled)
        setLedMode(led.mode)
        setBrightness(led.intensity)
        // Assigned only after the current state is shown, so the listeners do not send it back to the robot.
        presenter = ledPresenter
    }

    override fun setLedSettingsVisible(isVisible: Boolean) {
        LogUtils.setVisible(led_brightness_view, isVisible)
        LogUtils.setVisible(led_settings_radio_group, isVisible)
    }

    override fun setRadioGroupVisible(isVisible: Boolean) {

        LogUtils.setVisible(led_settings_radio_group, isVisible)

    }

    override fun setLedMode(mode: Byte) {
        // A mode other than 1, 2 or 3 leaves the radio selection as it was, which is always-on
        // when the defaults above were applied.
        if(mode==1.toByte()){
            check_box_blinking.isChecked=true
        }else if( mode==2.toByte()){
            led_check_box_always_on.isChecked=true
        }else if( mode==3.toByte()){
            check_box_disco.isChecked=true
        }
    }

    override fun setLedEnabled(mode: Boolean) {
        enable_led_switch.isChecked=mode
    }

    override fun setBrightness(brightness: Byte) {
        brightness_seekbar.progress=brightness.toInt()
    }

    override fun onDestroy() {
        // Clears the presenter's view, so a later onModeChanged on the same presenter returns
        // early; the presenter field itself stays set.
        presenter?.onDetach()
        super.onDestroy()
    }
}
