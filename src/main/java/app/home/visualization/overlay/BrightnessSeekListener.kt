/*
 * Forwards the seek bar's position to the fragment's presenter once the user stops dragging, and
 * ignores the changes made while dragging.
 */
package app.home.visualization.overlay

import android.widget.SeekBar

class BrightnessSeekListener(private val fragment: LedSettingsFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // A null seek bar falls back to 50; nothing happens while the fragment has not assigned
        // its presenter yet.
        fragment.presenter?.onBrightnessChanged(seekBar?.progress ?: 50)
    }

}
