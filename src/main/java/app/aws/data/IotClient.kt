/*
 * Wraps an AWSIotMqttManager built from session credentials. initialize must run first, because
 * until then mqttManager is null and connect, subscribe and publish do nothing. connect wraps the
 * listener in an AwsConnectionStatusCallback, and subscribe wraps each MessageListener in a
 * MessageCallback. All three use QoS 0 and print and swallow exceptions.
 */
package app.aws.data

import app.logging.AwsLogger
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.internal.StaticCredentialsProvider
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.amazonaws.services.iot.AWSIotClient
import com.cymeria.app.BuildConfig
import com.cymeria.app.data.remote.robotnetwork.wifi.AwsConnectionListener
import java.util.UUID
import unnamed.Aws

class IotClient(val awsCredentialsProvider: BasicSessionCredentials) {

    var mqttManager: AWSIotMqttManager? = null

    fun initialize() {
        val clientConfiguration = ClientConfiguration()
        val credentialsProvider = StaticCredentialsProvider(awsCredentialsProvider)
        val iotClient = AWSIotClient(credentialsProvider, clientConfiguration)
        iotClient.setRegion(Aws.region)

        // A new random value on each initialize, passed as the factory's first argument.
        val customerSpecificEndpoint = UUID.randomUUID().toString()

        // Stays empty for a build type that none of the branches name. For example, "debug" gets
        // the dev endpoint and "release" gets the prod endpoint.
        var environmentEndPoint = ""
        if (BuildConfig.BUILD_TYPE == "stage") {
            environmentEndPoint = "iot-stage.example"
        } else if (BuildConfig.BUILD_TYPE == "development" || BuildConfig.BUILD_TYPE == "debug") {
            environmentEndPoint = "iot-dev.example"
        } else if (BuildConfig.BUILD_TYPE == "release") {
            environmentEndPoint = "iot-prod.example"
        }

        AwsLogger.log("AWS",
            "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [initialize AwsIOT][environmentEndPoint = $environmentEndPoint] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"
        )

        // The endpoint and the manager come from settings; by default the build type's endpoint and the SDK's manager.
        mqttManager = Aws.mqttManagerFactory(customerSpecificEndpoint, Aws.iotEndpoint ?: environmentEndPoint)
    }

    fun connect(listener: AwsConnectionListener?) {
        try {
            // Always hands back the constructor's credentials; refresh does nothing, so the
            // connection uses those credentials for its whole life.
            val credentialsProvider: AWSCredentialsProvider = object : AWSCredentialsProvider {
                override fun getCredentials(): AWSCredentials {
                    return awsCredentialsProvider
                }

                override fun refresh() {}
            }

            // A null listener is passed on as given.
            mqttManager?.connect(credentialsProvider, AwsConnectionStatusCallback(listener))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    interface MessageListener {
        fun onMessageArrived(topic: String, message: String)
    }

    fun subscribe(topic: String, listener: MessageListener?) {
        try {
            // QoS 0 delivers each message at most once, with no retransmission.
            mqttManager?.subscribeToTopic(topic, AWSIotMqttQos.QOS0, MessageCallback(listener))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun publish(message: String, topic: String) {
        try {
            mqttManager?.publishString(message, topic, AWSIotMqttQos.QOS0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
