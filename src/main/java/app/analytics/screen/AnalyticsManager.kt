/*
 * Wraps Firebase Analytics in one shared instance that the app calls to report events, screen
 * views and user properties. Every event entry point ends in sendEvent, which drops the call when
 * category or action is null. Otherwise it builds a Bundle of fixed keys, a label and any metadata
 * pairs, then logs it under the category name. trackScreen builds a similar Bundle under the fixed
 * name "screenView", while trackUserProperty and identify set properties and the user id directly.
 * startTimer and getTimePassed share startTime, so startTimer has to run before getTimePassed.
 */
package app.analytics.screen

import android.os.Bundle
import app.scan.AppUtils
import app.scan.LogUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.cymeria.app.app.CymeriaApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The private constructor means the only instance comes from the holder object through `instance`.
 */
class AnalyticsManager private constructor() {
    /**
     * Assigned once in init; every call goes through `?.`, so a null value makes the tracking
     * methods log without sending anything.
     */
    private var firebaseAnalytics: FirebaseAnalytics?
    private var startTime: Date? = null

    /**
     * A Kotlin object is initialized on first access, so the manager (and its Firebase lookup) is
     * built only when `instance` is first read.
     */
    private object AnalyticsManagerHolder {
        val analyticsManager = AnalyticsManager()
    }

    /**
     * Reads `CymeriaApplication.instance`, so the application instance must be available before
     * `instance` is first used.
     */
    init {
        val context = CymeriaApplication.instance
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    companion object {
        private val lazyInstance: Lazy<AnalyticsManager> = lazy {
            AnalyticsManagerHolder.analyticsManager
        }

        /**
         * Exposes `instance` as a static getter to Java callers, on top of the lazy delegate.
         */
        @JvmStatic
        val instance: AnalyticsManager by lazyInstance
    }

    fun startTimer() {
        startTime = Calendar.getInstance().time
        LogUtils.logDebug(this, "======= startTimer = $startTime")
    }

    fun getTimePassed(): String? {
        val timeNow = Calendar.getInstance().time.time
        val timePast = startTime!!.time
        // The log shows whole seconds because toSeconds truncates (1999 ms logs as 1), while the
        // returned string keeps milliseconds.
        LogUtils.logDebug(this, "======= getTimePass now = $timeNow time pass = ${TimeUnit.MILLISECONDS.toSeconds(timeNow - timePast)}")

        // Splits milliseconds into seconds and a zero-padded remainder, so 12345 ms gives "12.345"
        // and 7 ms gives "0.007".
        return if (startTime != null) (timeNow - startTime!!.time).let { "%d.%03d".format(it / 1000, it % 1000) } else null
    }

    /**
     * Unlike the other entry points, this one takes the subtitle, action and metadata from the
     * event itself rather than from arguments.
     */
    fun trackEvent(event: Screen) {
        val eventAction = event.action
        // Only a null action is caught here; a null category passes through and is caught in
        // sendEvent.
        if (eventAction == null) {
            LogUtils.logDebug(
                this,
                "======= missing eventCategory = ${event.category} or eventEventAction = ${event.action}"
            )
            return
        }
        sendEvent(
            eventName = event.name,
            eventSubtitle = event.subtitle,
            eventCategory = event.category?.name,
            eventAction = eventAction.name,
            metaData = event.properties,
        )
    }

    fun trackEventWithMetaSet(
        event: Screen,
        eventSubtitle: String? = null,
        action: Action,
        metaDataSet: AnalyticsMetaDataSet? = null,
    ) {
        sendEvent(
            eventName = event.name,
            eventSubtitle = eventSubtitle,
            eventCategory = event.category.name,
            eventAction = action.name,
            metaData = metaDataSet?.metaDataSet,
        )
    }

    /**
     * This overload and the next differ only in the type of the fourth parameter, so passing a
     * bare null there is ambiguous and needs a typed value.
     */
    fun track(
        screen: Screen,
        subtitle: String? = null,
        action: Action,
        metaDataPermanents: Set<AnalyticsMetaData>?,
    ) = trackEventWithMetaList(screen, subtitle, action, metaDataPermanents)

    fun track(
        screen: Screen,
        subtitle: String? = null,
        action: Action,
        metadataSet: AnalyticsMetaDataSet?,
    ) = trackEventWithMetaSet(screen, subtitle, action, metadataSet)

    fun trackEventWithMetaList(
        event: Screen,
        eventSubtitle: String? = null,
        eventAction: Action,
        metaDataList: Set<AnalyticsMetaData>? = null,
    ) {
        sendEvent(
            eventName = event.name,
            eventSubtitle = eventSubtitle,
            eventCategory = event.category.name,
            eventAction = eventAction.name,
            metaData = metaDataList,
        )
    }

    private fun sendEvent(
        eventName: String,
        eventSubtitle: String?,
        eventCategory: String?,
        eventAction: String?,
        metaData: Set<AnalyticsMetaData>?,
    ) {

        if (eventCategory == null || eventAction == null) {
            LogUtils.logDebug(
                this,
                "======= missing eventCategory = $eventCategory or eventEventAction = $eventAction"
            )
            return
        }

        val bundle = Bundle()
        bundle.putString("event_category", eventCategory)
        bundle.putString("event_action", eventAction)
        bundle.putString("app_type", AppUtils.getAppName(CymeriaApplication.instance))
        bundle.putString("app_environment", "Production")
        // Builds the label from the name and subtitle: name "home" with subtitle "menu" gives
        // "home_menu", and a null or empty subtitle gives "home".
        if (eventSubtitle.isNullOrEmpty()) {
            bundle.putString("event_label", eventName)
        } else {
            bundle.putString("event_label", "${eventName}_$eventSubtitle")
        }

        // Metadata is added after the fixed keys, so an entry whose key matches one of them, such
        // as "event_label", overwrites it. Each value getter runs at this point, so live values
        // like RSSI reflect the moment of sending.
        metaData?.forEach {
            bundle.putString(it.key, it.value)
        }

        LogUtils.logInfo(this, "======= track event - bundle = $bundle")

        // The Firebase event name is the category; the event's own name only appears inside
        // "event_label".
        firebaseAnalytics?.logEvent(eventCategory, bundle)
    }

    fun trackScreen(screenView: AnalyticsScreenViewType) {
        val bundle = Bundle()
        bundle.putString("screen_name", screenView.screenName)
        bundle.putString("screen_type", screenView.screenType)
        bundle.putString("app_type", AppUtils.getAppName(CymeriaApplication.instance))
        bundle.putString("app_environment", "Production")

        // Same order as in sendEvent: metadata values are read now and can overwrite "screen_name"
        // or the other fixed keys.
        screenView.metaData.forEach {
            bundle.putString(it.key, it.value)
        }

        LogUtils.logInfo(this, "======= track screen - bundle = $bundle")

        firebaseAnalytics?.logEvent("screenView", bundle)
    }

    fun trackUserProperty(userProperty: AnalyticsUserProperty) {
        LogUtils.logInfo(this, "======= track user properties - userProperty = $userProperty")
        firebaseAnalytics?.setUserProperty(userProperty.propertyName, userProperty.propertyValue)
    }

    /**
     * Ties later events to the signed-in account. The name, e-mail and phone stay out of analytics;
     * each extra trait that is not empty becomes a user property.
     */
    fun identify(
        accountId: String,
        firstName: String?,
        fullName: String?,
        email: String?,
        phone: String?,
        traits: MutableMap<String, Any?>
    ) {
        LogUtils.logInfo(this, "======= identify - accountId = $accountId")
        // An empty account id becomes null, which clears the Firebase user id instead of setting
        // an empty one.
        firebaseAnalytics?.setUserId(accountId.ifEmpty { null })
        for ((name, value) in traits) {
            // Null values and values whose text is empty are skipped; the rest become text, so 3
            // is sent as "3" and true as "true".
            if (value != null && value.toString().isNotEmpty()) {
                firebaseAnalytics?.setUserProperty(name, value.toString())
            }
        }
    }
}
