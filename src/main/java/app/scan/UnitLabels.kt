/*
 * Returns translated unit labels for distance and volume. It picks meter or feet and liter or
 * gallon from the user's preferences. The preference is read on every call, so a changed setting
 * shows up at the next call.
 */
package app.scan

import app.bootstrap.TranslationManager
import app.bootstrap.prefs.AppPreferences
import com.cymeria.app.R

class UnitLabels {
    companion object {

        fun distanceUnit(): String {
            return if (AppPreferences.getInstance().isMeter()) {
                TranslationManager
                    .getInstance().translateRes(R.string.meter_unit)
            } else {
                TranslationManager
                    .getInstance().translateRes(R.string.feet_unit)
            }
        }

        fun volumeUnit(): String {
            return if (AppPreferences.getInstance().isLiterUnit()) {
                TranslationManager
                    .getInstance().translateRes(R.string.liter_unit)
            } else {
                TranslationManager
                    .getInstance().translateRes(R.string.gallon_unit)
            }
        }
    }
}
