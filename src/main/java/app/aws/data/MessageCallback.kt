package app.aws.data

import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback

/** Hands each message that arrives on a subscribed topic to the listener as UTF-8 text. */
class MessageCallback(private val listener: IotClient.MessageListener?) : AWSIotMqttNewMessageCallback {
    override fun onMessageArrived(topic: String, data: ByteArray) {
        listener?.onMessageArrived(topic, String(data, Charsets.UTF_8))
    }
}
