/*
 * Models one temperature reading, and its companion turns raw readings and timestamps into display
 * text and a colour resource. Readings are treated as tenths of a degree Celsius:
 * getTemperatureText scales them, converts to Fahrenheit when the preferences ask for it, and
 * pairs the formatted value with a translated unit label. Both timestamp helpers subtract the
 * device's raw time-zone offset before asking relativeDay which day the time falls on.
 */
package com.cymeria.app.data.model.robot

import app.bootstrap.TranslationManager
import app.bootstrap.prefs.AppPreferences
import app.ui.util.toSimpleDateString as formatSimpleDate
import app.ui.util.hoursMinutesFormat
import app.ui.util.minutesFormat
import app.ui.util.relativeDay
import com.cymeria.app.R
import com.cymeria.app.data.model.RelativeDay
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Defaults are timeStamp -1 and UNKNOWN_TEMPERATURE, so a fresh instance holds no real reading.
 */
data class Temperature(
    var timeStamp : Long = -1,
    var temperature : Int = UNKNOWN_TEMPERATURE,
    var measuring : Boolean = false,
    var inWaterStatus : InOutWaterStatus = InOutWaterStatus.Unknown(),
    /**
     * Is it measured during a cycle or not.
     *
     */
    var readingDuringCycle: Boolean = false
) {

    companion object {
        const val READING_FAILED_TEMPERATURE = 1002

        const val UNKNOWN_TEMPERATURE = 1001

        // 0xFFFF
        const val NEVER_SET_TEMPERATURE = 65535

        fun getTemperatureColorByTimeStamp(timeStampMillis: Long): Int {
            // rawOffset ignores daylight saving, so in UTC+2 this subtracts 7,200,000 ms all year
            // round.
            val adjustedTimeStampMillis = timeStampMillis-Calendar.getInstance().timeZone.rawOffset
            val isToday: RelativeDay = adjustedTimeStampMillis.relativeDay()
            return when (isToday) {
                RelativeDay.TODAY -> R.color.white
                else -> R.color.bluey_grey
            }
        }

        private fun convertCelsiusToFahrenheit(temp: Double): Double {
            return (temp * 9.0 / 5.0) + 32.0
        }

        fun getTemperatureText(temperatureAsInt: Int): Pair<String, String> {
            var temperatureUnit: Int
            // Negative readings clamp to 0.0, so they show as 0.0° in Celsius or 32.0° in
            // Fahrenheit.
            var rawTemperature = if (temperatureAsInt < 0) {
                0.0
            } else {
                // Tenths of a degree become degrees, so 235 becomes 23.5.
                temperatureAsInt.toDouble() / 10
            }
            if (AppPreferences.instance.usesCelsius()) {
                temperatureUnit = R.string.temperature_celsius
            } else {
                // For example, 23.5 becomes 23.5 * 9 / 5 + 32 = 74.3.
                rawTemperature = convertCelsiusToFahrenheit(rawTemperature)
                temperatureUnit = R.string.temperature_fahrenheit
            }

            // String.format uses the default locale, so the decimal separator can be a comma.
            val value: String = String.format(
                "%.1f${TranslationManager.instance.translateRes(R.string.degree_sign)}",
                rawTemperature
            )
            return Pair(value, TranslationManager.instance.translateRes(temperatureUnit))
        }

        fun getTimeString(timestamp: Long) : String {
            val now = Calendar.getInstance()
            val nowMillis = now.timeInMillis
            val adjustedTimeStampMillis = timestamp-now.timeZone.rawOffset
            val result = when (adjustedTimeStampMillis.relativeDay()) {
                RelativeDay.TODAY -> {
                    // The displayed text formats this unshifted gap as a Date.
                    val timestampRelativeToNow = (nowMillis-timestamp)
                    // The thresholds below test this offset-shifted gap, which in UTC+2 is two
                    // hours larger than the real elapsed time.
                    val timestampInRelativeToNowSinceAppTimeZone = (nowMillis-adjustedTimeStampMillis)
                    // A gap under one minute shows the current-temperature label instead of a
                    // time.
                    if (TimeUnit.MILLISECONDS.toMinutes(timestampInRelativeToNowSinceAppTimeZone) < 1) {
                        TranslationManager.instance.translateRes(R.string.current_temp)
                    } else if (TimeUnit.MILLISECONDS.toHours(timestampInRelativeToNowSinceAppTimeZone) < 1) {
                        minutesFormat.format(Date(timestampRelativeToNow)) + " " + TranslationManager.instance.translateRes(R.string.ago)
                    } else {
                        hoursMinutesFormat.format(Date(timestampRelativeToNow)) + " " + TranslationManager.instance.translateRes(R.string.ago)
                    }
                }
                RelativeDay.YESTERDAY -> TranslationManager.instance.translateRes(R.string.yesterday)
                RelativeDay.PAST_DAY -> formatSimpleDate(Date(timestamp))
                // Tomorrow, unknown and future days all fall back to the generic water temperature
                // label.
                RelativeDay.TOMORROW -> TranslationManager.instance.translateRes(R.string.water_temperature)
                RelativeDay.UNKNOWN -> TranslationManager.instance.translateRes(R.string.water_temperature)
                RelativeDay.FUTURE_DAY -> TranslationManager.instance.translateRes(R.string.water_temperature)
            }

            return result
        }
    }
}
