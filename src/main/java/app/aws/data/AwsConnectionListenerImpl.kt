/*
 * Turns the MQTT connection callbacks into status changes on an AwsIotManager. On connect it sets
 * the status to CONNECTING, builds the topic names from the cached motor unit serial and
 * subscribes the manager's handler to the four shadow reply topics. It then asks for the shadow. A
 * get/accepted reply, handled in MessageHandler, moves the status to CONNECTED; if none comes, a
 * delayed check disconnects. The shared counter ties each timeout to the attempt that started it,
 * and a disconnect callback sets DISCONNECTED.
 */
package app.aws.data

import android.util.Log
import com.cymeria.app.data.model.ProgressConnectionStatus
import com.cymeria.app.data.remote.robotnetwork.wifi.AwsConnectionListener
import com.cymeria.app.data.source.robot.RobotRepository
import app.scan.LogUtils
import unnamed.S3Holder
import java.util.concurrent.atomic.AtomicInteger

class AwsConnectionListenerImpl (
    val manager: AwsIotManager
) : AwsConnectionListener {
    companion object {
        // Shared: each initializeConnection makes a new listener, and an older one's timeout must
        // not disconnect the newer connection either.
        private val connectAttempt = AtomicInteger()
    }

    override fun onConnected() {
        Log.d(
            "AWS",
            "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [AwsIOTManager][initializeConnection][onConnected] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"
        )
        manager.updateConnectionStatus(ProgressConnectionStatus.CONNECTING)
        Log.d(
            "AWS",
            "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [AwsIOTManager][initializeTopics] [${RobotRepository.getInstance().robotCache.motorUnitSerial
            }]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"
        )
        // topicNames must be replaced before the subscribes below, because each subscribe reads
        // its topic from manager.topicNames.
        manager.topicNames =
            TopicNames(RobotRepository.getInstance().robotCache.motorUnitSerial)
        S3Holder.s3Session?.subscribe(manager.topicNames.updateAcceptedTopic, manager.messageHandler)
        S3Holder.s3Session?.subscribe(manager.topicNames.updateRejectedTopic, manager.messageHandler)
        S3Holder.s3Session?.subscribe(manager.topicNames.getAcceptedTopic, manager.messageHandler)
        S3Holder.s3Session?.subscribe(manager.topicNames.getRejectedTopic, manager.messageHandler)
        // Request the shadow, then give up if no answer has confirmed the connection
        val attempt = connectAttempt.incrementAndGet()
        // The shadow request goes out 2000 ms after connecting and the check runs 7000 ms after
        // that, so the connection gets 9 s in total to be confirmed.
        LogUtils.runDelayed(2000) {
            manager.publish("", manager.topicNames.getTopic)
            LogUtils.runDelayed(7000) {
                // Example: if a second onConnected raises the counter to 2 before the first check
                // runs, that check sees 1 != 2 and leaves the newer connection alone.
                if (attempt == connectAttempt.get() && manager.checkConnectionStatus() == ProgressConnectionStatus.CONNECTING) {
                    manager.disconnect()
                }
            }
        }
    }

    override fun onConnecting() {
        Log.d(
            "AWS",
            "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [AwsIOTManager][initializeConnection][onConnecting] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"
        )
    }

    override fun onDisconnected() {
        Log.d(
            "AWS",
            "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [AwsIOTManager][initializeConnection][onDisconnected] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"
        )
        // This only records the state and notifies observers; nothing here reconnects.
        manager.updateConnectionStatus(ProgressConnectionStatus.DISCONNECTED)
    }

    override fun onReconnecting() {
        Log.d(
            "AWS",
            "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [AwsIOTManager][initializeConnection][onReconnecting] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"
        )
    }
}
