/*
 * Keeps the personalization choices in the app's shared preferences. attachView reads the stored
 * values and tells the view which tab to select. Each set* method turns a tab index into a boolean
 * and writes it with apply(). The get*Titles methods return two string resource ids in tab order,
 * with index 0 first.
 */
package personalization

import android.text.format.DateFormat
import com.cymeria.app.R
import com.cymeria.app.app.CymeriaApplication
import app.bootstrap.prefs.AppPreferences

class PersonalizationPresenterImpl : PersonalizationPresenter {
    var view: PersonalizationView? = null

    override fun attachView(view: PersonalizationView) {
        this.view = view

        (view as PersonalizationFragment).setUnitsTabSelection(AppPreferences.getInstance().isMeter)
        // If the key has never been written, the default is the inverse of the system's 24-hour
        // setting: with the system on 24-hour, the default is false and tab 1 is selected.
        view.setTimeTabSelection(
            AppPreferences
                .getInstance().preferences.getBoolean(
                    "is_12_hour_format",
                    !DateFormat.is24HourFormat(CymeriaApplication.instance)
                )
        )

        view.setTemperatureTabSelection(AppPreferences.getInstance().usesCelsius())

        view.setTotalWaterTabSelection(AppPreferences.getInstance().isLiterUnit())
    }

    override fun onDetach() {
        this.view = null
    }

    override fun setDistanceUnit(type: Int?) {

        // Only index 0 stores true; type 1 and null both store false.
        val isMeter = type == 0
        // apply() writes to disk asynchronously, while the in-memory preferences return the new
        // value at once.
        AppPreferences.getInstance().preferences.edit().putBoolean(
            "is_meter",
            isMeter
        ).apply()

    }

    override fun setVolumeUnit(type: Int?) {
        val isLiter = type == 0
        AppPreferences.getInstance().preferences.edit().putBoolean(
            "is_liter_unit",
            isLiter
        ).apply()
    }

    override fun getVolumeTitles(): List<Int> {
        return listOf(R.string.liter_unit_full, R.string.gallon_unit_full)
    }

    override fun getDistanceTitles(): List<Int> {
        return listOf(R.string.meters, R.string.feet)
    }

    override fun setTimeFormat(type: Int?) {

        val is24 = type == 0
        AppPreferences.getInstance().preferences.edit().putBoolean(
            "is_12_hour_format",
            is24
        ).apply()
    }

    override fun getTimeFormatTitles(): List<Int> {
        return listOf(R.string.h12, R.string.h24)
    }

    override fun setTemperatureUnit(type: Int?) {
        val isCelsius = type == 0
        AppPreferences.getInstance().preferences.edit().putBoolean(
            "temperature_format",
            isCelsius
        ).apply()
    }

    override fun getTemperatureTitles(): List<Int> {
        return listOf(R.string.celsius, R.string.fahrenheit)
    }

    override fun applyTabTranslations(tabLayoutId: Int,
        translationStringIds: List<Int>) {
        // This does nothing after onDetach, since view is then null.
        view?.setTabTranslations(tabLayoutId, translationStringIds)
    }
}
