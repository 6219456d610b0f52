/*
 * Serializes shadow adapters to JSON strings with one shared Jackson ObjectMapper. Desired and
 * reported requests are placed in a StateAdapter inside an UpdateAdapter before serialization.
 * Dynamic requests are serialized directly. Every method logs the JSON it produces and returns
 * null if anything throws, so callers must handle null.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.DynamicAbstract
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.DesiredAdapter
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.ReportDesiredAdapter
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.StateAdapter
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.UpdateAdapter
import app.logging.AwsLogger

class RequestGenerator {

    private val TAG = "AWS"
    /**
     * A public var shared by every method, so replacing or reconfiguring it changes all later
     * output.
     */
    var mapper: ObjectMapper

    init {

        // Fields are not auto-detected, so only getters and setters of any visibility define JSON
        // properties. Unknown properties are ignored when reading, and input sources are closed
        // after parsing.
        mapper = ObjectMapper().apply {
            configure(JsonParser.Feature.AUTO_CLOSE_SOURCE, true)
            configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            setVisibility(
                serializationConfig.defaultVisibilityChecker.withFieldVisibility(JsonAutoDetect.Visibility.NONE)
                    .withGetterVisibility(JsonAutoDetect.Visibility.ANY)
                    .withSetterVisibility(JsonAutoDetect.Visibility.ANY)
                    .withCreatorVisibility(JsonAutoDetect.Visibility.NONE)
            )
        }
    }


    /**
     * Puts the adapter under UpdateAdapter.state, so the JSON nests the desired values one level
     * inside the update object.
     */
    fun generateDesiredRequest(desiredAdapter: DesiredAdapter): String? {
        var request: String? = null
        try {
            val updateAdapter = UpdateAdapter()
            updateAdapter.state = StateAdapter(desiredAdapter)

            request = mapper.writeValueAsString(updateAdapter)

            // Logging happens only after serialization succeeds and includes the whole payload.
            AwsLogger.log(AwsLogger.level, TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~[generateDesiredRequest][$request]~~~~~~~~~~~~~~~~~~~~~~~~~~~")

        } catch (ex: Exception) {
            ex.printStackTrace()
            // The reset guarantees a failed call returns null rather than a partial value.
            request = null
        }
        return request
    }


    /**
     * Internal, and without the UpdateAdapter wrapper, so the output is the adapter's own
     * properties at top level.
     */
    internal fun generateDynamicRequest(desiredAdapter: DynamicAbstract): String? {
        var request: String? = null
        try {
            request = mapper.writeValueAsString(desiredAdapter)

            AwsLogger.log(AwsLogger.level, TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~[generateDynamicRequest][$request]~~~~~~~~~~~~~~~~~~~~~~~~~~~")

        } catch (ex: Exception) {
            ex.printStackTrace()
            request = null
        }
        return request
    }

    fun generateReporterRequest(reportedAdapter: ReportDesiredAdapter): String? {
        var request: String? = null
        try {
            val updateAdapter = UpdateAdapter()
            // The same wrapping as generateDesiredRequest, but StateAdapter is built from the
            // reported adapter.
            updateAdapter.state = StateAdapter(reportedAdapter)
            request = mapper.writeValueAsString(updateAdapter)

            AwsLogger.log(AwsLogger.level, TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~[generateReportDesiredRequest][$request]~~~~~~~~~~~~~~~~~~~~~~~~~~~")

        } catch (ex: Exception) {
            ex.printStackTrace()
            request = null
        }
        return request
    }
}
