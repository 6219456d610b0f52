/*
 * Formats and parses dates for display. Threeten formatters handle LocalDate values, and shared
 * SimpleDateFormat instances handle Date values. Functions that show clock times ask
 * TimeFormatHelper whether to use the 12-hour or the 24-hour pattern of each pair. Placeholder and
 * weekday text come from string resources through TranslationManager. Relative-day labels compare
 * epoch milliseconds against the device clock.
 */
package app.ui.util

import android.text.format.DateUtils
import app.bootstrap.TimeFormatHelper
import app.bootstrap.TranslationManager
import com.cymeria.app.R
import com.cymeria.app.data.model.RelativeDay
import com.cymeria.app.data.source.robot.RobotRepository
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
private val timeWithSecondsFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")
private val shortDateFormatter = DateTimeFormatter.ofPattern("dd/MM/yy")
val cleanDateSpacesFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy")
private val dateTimeWithSecondsFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")
val simpleDateFormatter = DateTimeFormatter.ofPattern("MMM dd, yyyy")
val longDateFormatter = DateTimeFormatter.ofPattern("MMMM dd, yyyy")

/**
 * Parses with English month abbreviations, so the input is read the same under any device locale.
 * It then reformats through cleanDateSpacesFormatter in the system zone, and any parse failure
 * returns an empty string.
 */
internal fun String.toCleanDateString(): String {
	return try {
		val date = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).parse(this)
		cleanDateSpacesFormatter.format(date.toLocalDate())
	} catch (e: java.lang.Exception) {
		""
	}
}

/**
 * Locale.getDefault() is read once, when these formatters are created, so a later locale change
 * does not reach them.
 */
var clock24Format = SimpleDateFormat("HH:mm", Locale.getDefault())
var clock12Format = SimpleDateFormat("hh:mm a", Locale.getDefault())

internal fun formatClockTime(date: Date): String {
	return (if (TimeFormatHelper.instance.is12HourFormat()) clock12Format  else clock24Format).format(date)
}

var fullDate24Format = SimpleDateFormat("dd MMM HH:mm", Locale.getDefault())
var fullDate12Format = SimpleDateFormat("dd MMM hh:mm a", Locale.getDefault())

var fullMonth24Format = SimpleDateFormat("MMM dd, HH:mm", Locale.getDefault())
var fullMonth12Format = SimpleDateFormat("MMM dd, hh:mm a", Locale.getDefault())

var fullMonthYear24Format = SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.getDefault())
var fullMonthYear12Format = SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.getDefault())

private val dayNameFormat = SimpleDateFormat("EEEE", Locale.getDefault())

var dayMonthYearFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

var shortDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
var shortDateTimeFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())

private val dayMonthYearSpacesFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
private val dashedDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

/**
 * The quoted H and M are literal suffixes, so hour 1 and minute 5 print as "1H 5M".
 */
var hoursMinutesFormat = SimpleDateFormat("H'H' m'M'", Locale.getDefault())
var minutesFormat = SimpleDateFormat("m'M'", Locale.getDefault())

// The text shown where a time is unknown.
val EMPTY_TIME_PLACEHOLDER: String
	get() = TranslationManager.translateResId(R.string.empty_time_placeholder)

/**
 * Splits positive minutes into hours and zero-padded minutes. For example, 125 gives 2 hours and
 * 125 - 120 = 5 minutes, shown as "2:05". Zero or negative input returns the placeholder text
 * instead.
 */
fun formatMinutesAsHours(timeInMinutes: Int): String {
	return if (timeInMinutes > 0) {
		val hours: Long = TimeUnit.MINUTES.toHours(timeInMinutes.toLong())
		val minutes: Long = timeInMinutes - TimeUnit.HOURS.toMinutes(hours)
		"$hours:" + (if (minutes < 10) "0" else "") + minutes
	} else {
		TranslationManager.translateResId(R.string.empty_time_placeholder)
	}
}

internal fun formatFullDate(date: Date): String {
	return (if (TimeFormatHelper.instance.is12HourFormat()) fullDate12Format else fullDate24Format).format(date)
}

internal fun formatFullMonth(date: Date): String {
	return if (TimeFormatHelper.instance.is12HourFormat()) {
		fullMonth12Format.format(date)
	} else {
		fullMonth24Format.format(date)
	}
}


/**
 * Maps a Calendar day-of-week constant to its string resource id and returns -1 for any value
 * outside SUNDAY..SATURDAY.
 */
fun Int.dayOfWeekName(): Int = when (this) {
	Calendar.SUNDAY -> R.string.sunday
	Calendar.MONDAY -> R.string.monday
	Calendar.TUESDAY -> R.string.tuesday
	Calendar.WEDNESDAY -> R.string.wednesday
	Calendar.THURSDAY -> R.string.thursday
	Calendar.FRIDAY -> R.string.friday
	Calendar.SATURDAY -> R.string.saturday
	else -> -1
}

/**
 * Null or non-positive timestamps are UNKNOWN. A timestamp that lands on today after adding one
 * day is YESTERDAY, and one that lands on today after subtracting a day is TOMORROW. These checks
 * run before the plain future/past comparison so that adjacent days get their own label.
 */
internal fun Long?.relativeDay(): RelativeDay {
	val now = System.currentTimeMillis()
	return when {
		this == null -> RelativeDay.UNKNOWN
		this <= 0 -> RelativeDay.UNKNOWN
		DateUtils.isToday(this) -> RelativeDay.TODAY
		DateUtils.isToday((Date(this).time + DateUtils.DAY_IN_MILLIS)) -> RelativeDay.YESTERDAY
		DateUtils.isToday((Date(this).time - DateUtils.DAY_IN_MILLIS)) -> RelativeDay.TOMORROW
		now < this -> RelativeDay.FUTURE_DAY
		else -> RelativeDay.PAST_DAY
	}
}

// Current time shifted by the robot's time zone offset in hours.
internal fun currentRobotCalendar(): Calendar =
	Calendar.getInstance().apply {
		add(Calendar.HOUR, RobotRepository.getInstance().robotCache.information.diffRobotTimeZone.toInt())
	}

internal fun toSimpleDateString(date: Date): String {
	return simpleDateFormatter.format(date.toLocalDate())
}

/**
 * Converts through the system default zone, so the same Date can give a different LocalDate on
 * devices set to other zones.
 */
fun Date.toLocalDate(): LocalDate =
	Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate()
