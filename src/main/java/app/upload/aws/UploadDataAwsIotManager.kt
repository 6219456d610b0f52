/*
 * Holds state shared with UploadDataAwsIotListener: a Jackson mapper, the current topic names and
 * the connection status, whose getter checks the network on every read.
 */
package app.upload.aws

import app.aws.data.TopicNames
import app.scan.AppUtils
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.cymeria.app.app.CymeriaApplication
import com.cymeria.app.data.model.ProgressConnectionStatus

class UploadDataAwsIotManager {
    val objectMapper: ObjectMapper = ObjectMapper()
    var topics: TopicNames = TopicNames()

    init {
        // Unknown JSON fields are ignored instead of failing deserialization.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }

    var connectionStatus: ProgressConnectionStatus = ProgressConnectionStatus.DISCONNECTED
        get() {
            // Without network the connection can no longer be considered alive
            if (field != ProgressConnectionStatus.DISCONNECTED && !AppUtils.isNetworkAvailable(CymeriaApplication.Companion.instance)) {
                // Stored, not just returned, so it stays DISCONNECTED until a listener callback
                // sets it again.
                field = ProgressConnectionStatus.DISCONNECTED
            }

            return field
        }

}
