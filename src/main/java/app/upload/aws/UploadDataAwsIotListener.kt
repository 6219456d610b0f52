/*
 * Turns the AWS connection callbacks into the status held by the UploadDataAwsIotManager the
 * listener receives at construction. On connect it first rebuilds the manager's topic names from
 * the robot's motor unit serial, then reports CONNECTED only after a 2000 ms delay. Every callback
 * bumps a shared atomic counter, so any connecting, reconnecting or disconnect event inside that
 * delay cancels the pending CONNECTED.
 */
package app.upload.aws

import app.aws.data.TopicNames
import app.logging.AwsLogger
import app.scan.LogUtils
import com.cymeria.app.data.model.ProgressConnectionStatus
import com.cymeria.app.data.remote.robotnetwork.wifi.AwsConnectionListener
import com.cymeria.app.data.source.robot.RobotRepository
import java.util.concurrent.atomic.AtomicInteger

class UploadDataAwsIotListener(manager: UploadDataAwsIotManager) : AwsConnectionListener {

    val manager = manager

    /**
     * Event generation counter: onConnected remembers the value it produced and the delayed task
     * compares against it. Example: onConnected gets 3, onDisconnected within 2000 ms raises it to
     * 4, so 4 != 3 and the status stays DISCONNECTED.
     */
    private val connectionEvents = AtomicInteger()

    override fun onConnected() {
        AwsLogger.instance.log("AWS", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [UploadDataAwsIOTManager][initializeConnection][onConnected] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
        AwsLogger.instance.log("AWS", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [UploadDataAwsIOTManager][initializeTopics] [" + RobotRepository.getInstance().robotCache.motorUnitSerial + "]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")

        manager.topics = TopicNames(RobotRepository.getInstance().robotCache.motorUnitSerial)

        // Report the connection as established after a short delay
        val event = connectionEvents.incrementAndGet()
        LogUtils.runDelayed(2000L) {
            // CONNECTED is written after 2000 ms only if no other connection event came in meanwhile.
            if (connectionEvents.get() == event) {
                manager.connectionStatus = ProgressConnectionStatus.CONNECTED
            }
        }
    }

    override fun onConnecting() {
        AwsLogger.instance.log("AWS", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [UploadDataAwsIOTManager][initializeConnection][onConnecting] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
        connectionEvents.incrementAndGet()
        manager.connectionStatus = ProgressConnectionStatus.CONNECTING
    }

    override fun onDisconnected() {
        AwsLogger.instance.log("AWS", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [UploadDataAwsIOTManager][initializeConnection][onDisconnected] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
        connectionEvents.incrementAndGet()
        manager.connectionStatus = ProgressConnectionStatus.DISCONNECTED
    }

    override fun onReconnecting() {
        AwsLogger.instance.log("AWS", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [UploadDataAwsIOTManager][initializeConnection][onReconnecting] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
        connectionEvents.incrementAndGet()
        manager.connectionStatus = ProgressConnectionStatus.CONNECTING
    }
}
