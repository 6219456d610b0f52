package app.logging

import android.util.Log

/**
 * The app's logger for what it reports about the robot link (BLE, Wi-Fi, AWS IoT and uploads).
 * It writes through android.util.Log; details, when given, follow the message.
 */
object AwsLogger {

    const val TAG = "AwsLogger"

    /** The priority that log(tag, msg) uses when none is given. */
    @JvmStatic
    var level: Int = Log.DEBUG

    @JvmStatic
    val instance: AwsLogger
        get() = this

    @JvmStatic
    @JvmOverloads
    fun log(tag: String, msg: String, details: Any? = null, level: Int = this.level) {
        Log.println(level, tag, if (details == null) msg else "$msg $details")
    }

    @JvmStatic
    fun log(level: Int, tag: String, msg: String) {
        log(tag, msg, null, level)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        log(tag, msg, null, Log.DEBUG)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        log(tag, msg, null, Log.INFO)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        i(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        log(tag, msg, null, Log.ERROR)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, details: Any? = null) {
        log(tag, msg, details, Log.ERROR)
    }
}
