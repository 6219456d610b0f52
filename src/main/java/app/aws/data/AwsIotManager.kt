/*
 * Holds the IoT connection state and routes traffic both ways. initializeConnection hands a
 * listener to the session's client, and the listener's callbacks move the status through
 * updateConnectionStatus. Each status change is broadcast on EventBus as a SelectableItem with
 * code 100 and a flag that is true only for CONNECTED. Outgoing messages go through publish, which
 * drops them while disconnected. Incoming messages reach MessageHandler, which picks a parse
 * target by topic and content; a get/accepted reply while CONNECTING completes the handshake.
 * topicNames holds the default placeholder serial until the listener replaces it on connect.
 */
package app.aws.data

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.bootstrap.events.SelectableItem
import app.scan.AppUtils
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.cymeria.app.app.CymeriaApplication
import com.cymeria.app.data.model.ProgressConnectionStatus
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.response.DynamicResponseMapper
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.response.IotTempResponse
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.response.TemperatureResponse
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.UpdateAdapter
import com.cymeria.app.data.source.robot.RobotRepository
import app.scan.LogUtils
import unnamed.S3Holder

class AwsIotManager {
    /**
     * Read this through checkConnectionStatus so that a lost network is noticed, and write it
     * through updateConnectionStatus so that observers are told.
     */
    var connectionStatus: ProgressConnectionStatus = ProgressConnectionStatus.DISCONNECTED
    var topicNames: TopicNames = TopicNames()
    val messageHandler = MessageHandler()
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Unknown JSON properties are ignored, so extra fields in a reply do not make readValue throw.
     */
    val mapper = ObjectMapper().apply {
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }

    // Falls back to DISCONNECTED when the network is gone, without posting an event
    fun checkConnectionStatus(): ProgressConnectionStatus {
        if (connectionStatus != ProgressConnectionStatus.DISCONNECTED &&
            !AppUtils.isNetworkAvailable(CymeriaApplication.instance)) {
            connectionStatus = ProgressConnectionStatus.DISCONNECTED
        }
        return connectionStatus
    }

    /** Connects the session's IoT client; the listener moves the status as the connection goes. */
    fun initializeConnection() {
        // Does nothing if there is no session.
        S3Holder.s3Session?.connect(AwsConnectionListenerImpl(this))
    }

    fun disconnect() {
        // Failures are printed and swallowed; the status changes only when the listener's
        // onDisconnected arrives.
        try {
            S3Holder.s3Session?.mqttManager?.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendMessage(message: String?, channelType: ChannelType = ChannelType.REGULAR) {
        message ?: return
        // REGULAR messages go to the shadow update topic and DYNAMIC messages go to the robot's
        // main topic.
        val topic = when (channelType) {
            ChannelType.REGULAR -> topicNames.updateTopic
            ChannelType.DYNAMIC -> topicNames.mainTopic
        }
        publish(message, topic)
    }

    fun publish(message: String, topic: String) {
        // CONNECTING is allowed through, which lets the listener's shadow get request go out
        // before CONNECTED is reached.
        if (checkConnectionStatus() == ProgressConnectionStatus.DISCONNECTED) return
        S3Holder.s3Session?.publish(message, topic)
    }

    fun updateConnectionStatus(value: ProgressConnectionStatus) {
        connectionStatus = value
        org.greenrobot.eventbus.EventBus.getDefault().post(SelectableItem(
            100,
            value == ProgressConnectionStatus.CONNECTED
        ))
    }

    enum class ChannelType {
        REGULAR,
        DYNAMIC
    }

    inner class MessageHandler : IotClient.MessageListener {
        override fun onMessageArrived(topic: String, message: String) {
            Log.d("AWS", "~~~~~~~~~~~~~~~~~~~~~~~[AwsIOTManager][onMessageArrived][topic = $topic][$message]~~~~~~~~~~~~~~~~~~~~~~~")
            try {
                // The missing-shadow reply returns before any branch, so the status stays
                // CONNECTING and the listener's timeout disconnects.
                if (message.contains("No shadow exists with name") && message.contains("404")) {
                    Log.d("AWS", "~~~~~~~~~~~~~~~~~~~~~~~[AwsIOTManager][onMessageArrived][No shadow exists with name][$message]~~~~~~~~~~~~~~~~~~~~~~~")
                    return
                }
                when {
                    topic == topicNames.updateAcceptedTopic -> {
                        mapper.readValue(message, UpdateAdapter::class.java)
                    }
                    topic == topicNames.mainTopic && message.contains("pwsResponse") -> {
                        mapper.readValue(message, DynamicResponseMapper::class.java)
                    }
                    topic == topicNames.mainTopic && message.contains("iotResponse") && message.contains("temperature") -> {
                        mapper.readValue(message, TemperatureResponse::class.java)
                        org.greenrobot.eventbus.EventBus.getDefault().post(
                            SelectableItem(
                                63
                            )
                        )
                    }
                    topic == topicNames.getAcceptedTopic -> {
                        mapper.readValue(message, UpdateAdapter::class.java)
                        // Only the move from CONNECTING posts CONNECTED, so later get replies do
                        // not post the event again.
                        if (checkConnectionStatus() == ProgressConnectionStatus.CONNECTING) {
                            updateConnectionStatus(ProgressConnectionStatus.CONNECTED)
                            // If the cached robot has no time zone name yet, the device's zone id
                            // is pushed to stringSource.
                            if (RobotRepository.getInstance().robotCache.information.robotTimeZoneName == null) {
                                RobotRepository.getInstance().stringSource.onNext(AppUtils.getTimeZoneId())
                            }
                        }
                    }
                    message.contains("iotResponse") -> {
                        LogUtils.logError(this, ">>>>>>> iotResponse topic = $topic message = $message")
                        val repository = RobotRepository.getInstance()
                        // The LiveData is created on first use.
                        if (repository.temperatureLiveData == null) {
                            repository.temperatureLiveData = MutableLiveData()
                        }
                        // postValue hands the value to the main thread, so it may be called from
                        // the MQTT callback thread.
                        repository.temperatureLiveData.postValue(mapper.readValue(message, IotTempResponse::class.java))
                    }
                }
            } catch (e: Exception) {
                LogUtils.logError(this, "AWS onMessageArrived topic = $topic error = ${e.localizedMessage} ")
                LogUtils.logError(this, "AWS onMessageArrived message = $message ")
                e.printStackTrace()
            }
        }
    }

    companion object {
    }
}
