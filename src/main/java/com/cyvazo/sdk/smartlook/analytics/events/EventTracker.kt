/*
 * Queues analytics events in memory, writes them to session folders and hands them to the upload
 * handler. Each tracking method first checks canTrack, then builds a properties JSON from
 * per-event, device and app properties and appends to the shared events list under eventsLock.
 * drainEvents empties that list for the periodic 20-second flush started by the first trackEvent,
 * for the over-100 flush, for getWholeSessionEvents and for flush2, which also uploads every
 * cached session sub-folder. Device and app properties are lazily read from SdkSettings and
 * written back after each change. Once flush2 ends a session, nothing more is tracked until
 * resumeTracking.
 */
package com.cyvazo.sdk.smartlook.analytics.events

import android.os.Bundle
import com.cyvazo.sdk.smartlook.analytics.SessionHandler
import com.cyvazo.sdk.smartlook.analytics.interaction.selector.Selector
import com.cyvazo.sdk.smartlook.analytics.events.model.CrashEvent
import com.cyvazo.sdk.smartlook.analytics.events.model.Event
import com.cyvazo.sdk.smartlook.analytics.events.model.SelectorEvent
import com.cyvazo.sdk.smartlook.analytics.events.model.ViewEvent
import com.cyvazo.sdk.smartlook.api.handlers.UploadApiHandler
import com.cyvazo.sdk.smartlook.di.ServiceLocator
import com.cyvazo.sdk.smartlook.device.DebugLog
import com.cyvazo.sdk.smartlook.device.FolderSize
import com.cyvazo.sdk.smartlook.device.JsonUtils
import com.cyvazo.sdk.smartlook.device.Logger
import com.cyvazo.sdk.smartlook.device.SdkSettings
import com.cyvazo.sdk.smartlook.api.model.EventsRequest
import org.json.JSONObject
import java.io.File
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class EventTracker {

    private val uploadApiHandler: UploadApiHandler by lazy { ServiceLocator.provideUploadApiHandler() }
    private val sessionHandler : SessionHandler by lazy { ServiceLocator.provideSessionHandler() }

    /**
     * In-memory caches of the persisted property sets; null means not loaded yet, so the getters
     * below read SdkSettings again.
     */
    private var deviceProperties: JSONObject? = null
    private var appProperties: JSONObject? = null
    // Events queued until they are stored; each add and each drain holds eventsLock, as the list is
    // swapped when drained
    private var events = arrayListOf<Event>()
    private val eventsLock = Any()
    /**
     * Per-event-name properties from setEventProperties; enqueueEvent also uses an entry's
     * creation time as the event's timestamp.
     */
    private val eventProperties = hashMapOf<String, TimedProperties>()

    /**
     * Set by flush2 when a session finishes; while true, canTrack rejects every tracking call and
     * no new timer is started.
     */
    private var flushExecutor: ScheduledThreadPoolExecutor? = null
    private var sessionFinished = false

    /**
     * Removes the key from both property sets and persists each set that exists; a set that could
     * not be loaded is skipped.
     */
    fun removeProperty(key: String) {
        val deviceProperties = getDeviceProperties()
        val appProperties = getAppProperties()

        deviceProperties?.let {
            it.remove(key)
            saveDeviceProperties()
        }
        appProperties?.let {
            it.remove(key)
            saveAppProperties()
        }
    }

    /**
     * Immutable updates go only to the app properties, and others go only to the device
     * properties. Each branch merges into the currently loaded set and persists it right away.
     */
    fun updateProperties(properties: JSONObject?, immutable: Boolean) {
        if (properties == null) {
            return
        }

        val updateProperties = JsonUtils.copy(properties)

        if (immutable) {
            appProperties = JsonUtils.merge(getAppProperties(), updateProperties, immutable)
            saveAppProperties()
            return
        }

        deviceProperties = JsonUtils.merge(getDeviceProperties(), updateProperties, immutable)
        saveDeviceProperties()
    }

    fun reset() {
        deviceProperties = null
        appProperties = null
        SdkSettings.clearAnalyticsGlobalProps()
    }

    /**
     * Deletes the stored session and events folders for the current session name and discards the
     * queued events.
     */
    fun clearSessionData() {
        val name = sessionHandler.getSessionName()
        FolderSize.delete(FolderSize.getSessionFolder(true, false, name))
        FolderSize.delete(FolderSize.getEventsFolder(true, false, name))
        events = arrayListOf()
    }

    fun resumeTracking() {
        sessionFinished = false
    }

    fun trackCrash(crashStackTrace: String) {
        if (canTrack()) {
            synchronized(eventsLock) { events.add(CrashEvent(crashStackTrace, buildCommonProperties())) }
        }
    }

    fun trackEvent(eventName: String) {
        trackEvent(eventName, null as JSONObject?)
    }

    fun trackEvent(eventName: String, bundle: Bundle) {
        trackEvent(eventName, JsonUtils.fromBundle(bundle))
    }

    /**
     * Properties are merged in the order timed, call-supplied, device, app; listOfNotNull drops
     * any that are null, so an untimed event with no stored properties merges only its own JSON.
     */
    fun trackEvent(eventName: String, eventProperties: JSONObject?) {
        DebugLog.debug(TAG, "track(): eventName=[$eventName] canTrack=[${canTrack()}]")

        if (canTrack()) {
            val timedProperties = this.eventProperties[eventName]
            val propertiesJson =
                JsonUtils.merge(
                    listOfNotNull(
                        timedProperties?.properties,
                        eventProperties,
                        getDeviceProperties(),
                        getAppProperties()
                    ),
                    false
                )
            enqueueEvent(eventName, propertiesJson)
            // Only the first call creates the executor, so later flush tasks created here are
            // dropped by scheduleFlush.
            scheduleFlush(createFlushTask())

            // Flush when more than 100 events are queued
            if (events.size > 100) {
                // For example, the 101st queued event triggers an immediate store and possible
                // upload instead of waiting up to 20 seconds for the timer.
                flushEvents()
            }
        }
    }

    /**
     * Replaces any earlier entry for this name, which also resets the timestamp later attached to
     * its events.
     */
    fun setEventProperties(eventName: String, properties: JSONObject?) {
        eventProperties[eventName] = TimedProperties(properties)
    }

    fun trackSelectorEvent(type: String, selector: Selector) {
        if (canTrack()) {
            synchronized(eventsLock) { events.add(SelectorEvent(type, selector, buildCommonProperties())) }
        }
    }

    fun enterScreen(id: String, screenName: String, viewType: String) {
        if (canTrack()) {
            synchronized(eventsLock) { events.add(ViewEvent.enter(id, screenName, buildViewProperties(viewType))) }
        }
    }

    fun exitScreen(id: String, screenName: String, viewType: String, time: Long) {
        if (canTrack()) {
            synchronized(eventsLock) { events.add(ViewEvent.exit(id, screenName, time, buildViewProperties(viewType))) }
        }
    }

    /**
     * Moves the queued events to disk first, then loads and deletes the folder cached for this
     * recordOrder. Cached events come before the just-drained ones, and only custom events are
     * returned.
     */
    fun getWholeSessionEvents(sessionKey: String, recordOrder: Int): ArrayList<Event> {
        DebugLog.debug(
            TAG,
            "getWholeSessionEventsStack(): sessionKey=[$sessionKey] recordOrder=[$recordOrder]"
        )
        val recordEvents = drainEvents()
        saveEventsToFolder(recordEvents, sessionKey)

        val analyticsFolder = FolderSize.getEventsFolder(
            true,
            false,
            sessionKey,
            recordOrder.toString()
        )
        val cachedEvents = FolderSize.loadEvents(analyticsFolder)
        FolderSize.delete(analyticsFolder)
        cachedEvents.addAll(recordEvents)

        return ArrayList(cachedEvents.filter { it.isCustomEvent })
    }

    /**
     * A finished session stops the timer before draining, so no periodic flush can run during the
     * upload loop. Queued events are stored under key, then each sub-folder of the current session
     * folder is examined by name.
     */
    fun flush2(isSessionFinished: Boolean, skipCache: Boolean, key: String) {
        DebugLog.debug(TAG, "Flushing events: isSessionFinished=[%b]".format(isSessionFinished))

        if (isSessionFinished) {
            sessionFinished = true
            stopFlushTimer()
        }

        val eventList = drainEvents()
        storeEvents(eventList, key)

        // Upload the events stored in each folder of the session folder
        val name = sessionHandler.getSessionName()
        val sessionAnalyticsFiles = FolderSize.getSessionFolder(true, true, name).listFiles()
        for (i in 0 until (sessionAnalyticsFiles?.size ?: 0)) {
            val cacheSession = FolderSize.getSessionFolder(true, true, sessionHandler.getSessionName(), sessionAnalyticsFiles[i].name)
            val sessionEvents = FolderSize.loadEvents(cacheSession)
            val filesToUpload: ArrayList<File> = arrayListOf()
            filesToUpload.addAll(sessionAnalyticsFiles[i].listFiles())
            DebugLog.debug(
                TAG,
                "flush(): just before loadAnalyticsEventsFromFolder: isSessionFinished=[$isSessionFinished]"
            )
            // With skipCache set, or when a folder holds no events, the folder is left as it is
            // and nothing is uploaded.
            if (!skipCache && sessionEvents.isNotEmpty()) {
                DebugLog.debug(
                    TAG,
                    "flush(): analyticsFolderPath=[%s]".format(cacheSession.path))

                Logger.logList(TAG, filesToUpload, "flush(): cachedEventsFiles=[%s]")
                var sid: File? = null

                val file = sessionAnalyticsFiles[i]
                // The folder is uploaded only if the session handler recognises its name as cached
                // and tracking is enabled.
                if (sessionHandler.isCachedFile(file.name) && sessionHandler.isEnabled()) {
                    // The folder itself is passed as the upload's first argument only when the
                    // session has finished; otherwise null is sent.
                    if (isSessionFinished) {
                        sid = cacheSession
                    }
                    uploadApiHandler.upload(
                        sid,
                        filesToUpload.toTypedArray(),
                        EventsRequest(sessionEvents),
                        false,
                        sessionAnalyticsFiles[i].name
                    )
                }
            }
        }
    }

    /**
     * An empty list writes nothing. The events file is written only when a cached session exists,
     * while the events folder is always written.
     */
    private fun storeEvents(eventList: java.util.ArrayList<Event>, key: String) {
        if (eventList.isNotEmpty()) {
            if (sessionHandler.hasCachedSession()) {
                saveEventsToFile(eventList, key)
            }
            saveEventsToFolder(eventList, key)
        }
    }

    /**
     * Starts one executor whose task first runs 20000 ms after creation and then every 20000 ms,
     * for as long as flushExecutor stays non-null.
     */
    private fun scheduleFlush(task: Runnable) {
        if (flushExecutor == null) {
            flushExecutor = ScheduledThreadPoolExecutor(2).apply {
                scheduleAtFixedRate(
                    task,
                    FLUSH_INTERVAL_MILLIS,
                    FLUSH_INTERVAL_MILLIS,
                    TimeUnit.MILLISECONDS
                )
            }
        }
    }

    /**
     * Events with timed properties carry the time setEventProperties was called; the others use
     * Event's own default.
     */
    private fun enqueueEvent(eventName: String, propertiesJson: JSONObject) {
        val timed = eventProperties[eventName]
        if (timed == null) {
            synchronized(eventsLock) { events.add(Event(eventName, propertiesJson)) }
        } else {
            synchronized(eventsLock) { events.add(Event(eventName, propertiesJson, timed.timestamp)) }
        }
    }

    private fun saveEventsToFile(eventList: ArrayList<Event>, key: String): File {
        val sessionFolder = FolderSize.getSessionEventsFile(true, sessionHandler.getMemoryCachedSession(key).sessionName, sessionHandler.getMemoryCachedSession(key).sessionId)
        FolderSize.saveEvents(sessionFolder, eventList)
        return sessionFolder
    }

    private fun saveEventsToFolder(eventList: ArrayList<Event>, key: String): File {
        val analyticsFolder = FolderSize.getEventsFile(true, sessionHandler.getMemoryCachedSession(key).sessionName, sessionHandler.getMemoryCachedSession(key).sessionId)
        FolderSize.saveEvents(analyticsFolder, eventList)
        return analyticsFolder
    }

    private fun buildViewProperties(viewType: String): JSONObject {
        return JsonUtils.merge(
            listOfNotNull(
                ViewEvent.generateViewTypeJson(viewType),
                getDeviceProperties(),
                getAppProperties()
            ),
            false
        )
    }

    private fun buildCommonProperties(): JSONObject {
        return JsonUtils.merge(
            listOfNotNull(getDeviceProperties(), getAppProperties()),
            false
        )
    }

    /**
     * Drains the queue, writes it like storeEvents does and uploads the folder tagged with the
     * current record order if uploading is allowed and tracking enabled; it runs on the timer
     * thread as well as from trackEvent.
     */
    private fun flushEvents() {
        if (events.isEmpty()) {
            return
        }
        val eventList = drainEvents()
        if (sessionHandler.hasCachedSession()) {
            saveEventsToFile(eventList, sessionHandler.getMemoryCachedSession("").sessionName)
        }
        val analyticsFolder = saveEventsToFolder(eventList, sessionHandler.getMemoryCachedSession("").sessionName)
        if (sessionHandler.isUploadAllowed() && sessionHandler.isEnabled()) uploadApiHandler.upload(analyticsFolder, null, EventsRequest(eventList), false, sessionHandler.getRecordOrder().toString())
    }

    private fun stopFlushTimer() {
        // Shutdown stops further periodic runs by default; clearing the field lets a later
        // scheduleFlush create a fresh executor.
        flushExecutor?.shutdown()
        flushExecutor = null
    }

    private fun createFlushTask() = Runnable {
        flushEvents()
    }

    private fun saveDeviceProperties() {
        SdkSettings.setAnalyticsGlobalProps(deviceProperties.toString())
    }

    private fun saveAppProperties() {
        SdkSettings.setAnalyticsGlobalImmutableProps(appProperties.toString())
    }

    /**
     * If the stored string fails to parse, the error is logged and the field stays null, so every
     * later call tries parsing it again.
     */
    private fun getDeviceProperties(): JSONObject? {
        if (deviceProperties == null) {
            try {
                deviceProperties = SdkSettings.getAnalyticsGlobalProps()?.let { JSONObject(it) }
            } catch (exception: Exception) {
                Logger.logException(TAG, exception)
            }
        }
        return deviceProperties
    }

    private fun getAppProperties(): JSONObject? {
        if (appProperties == null) {
            try {
                appProperties =
                    SdkSettings.getAnalyticsGlobalImmutableProps()?.let { JSONObject(it) }
            } catch (exception: Exception) {
                Logger.logException(TAG, exception)
            }
        }
        return appProperties
    }

    /**
     * Copies and swaps the list under the lock, so callers get a snapshot while new events go into
     * a fresh list.
     */
    private fun drainEvents(): ArrayList<Event> {
        synchronized(eventsLock) {
            val newEventList = arrayListOf<Event>()
            newEventList.addAll(events)
            events = arrayListOf()
            return newEventList
        }
    }

    /**
     * Both conditions must hold: the session handler reports tracking enabled and flush2 has not
     * marked the session finished.
     */
    private fun canTrack() = sessionHandler.isEnabled() && !sessionFinished

    /**
     * The timestamp is taken when the object is built, that is, when setEventProperties runs.
     */
    internal class TimedProperties(val properties: JSONObject?) {
        val timestamp: Long = System.currentTimeMillis()
    }

    companion object {
        private val TAG = EventTracker::class.java.simpleName

        private val FLUSH_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(20)
    }
}
