package unnamed

import app.aws.data.IotClient
import app.aws.session.AwsAccessMapper
import app.aws.session.AwsIotConnector
import app.user.profile.UserRepository
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.cymeria.app.data.remote.server.request.AwsAccessRequest
import com.cymeria.app.data.source.robot.RobotRepository
import io.reactivex.Completable

/**
 * The cloud session of the current robot. initialize asks the server for AWS access for the
 * robot's motor unit, then builds the IoT, DynamoDB and S3 clients (AwsIotConnector).
 */
object Aws {

    var awsIOT: IotClient? = null

    /** Settings: when set, these replace the build type's endpoints (a test points them at this machine). */
    var iotEndpoint: String? = null
    var dynamoDbEndpoint: String? = null
    var s3Endpoint: String? = null

    /** The AWS region of the IoT, DynamoDB and S3 clients (the SDK's default region). */
    var region: Region = Region.getRegion(Regions.DEFAULT_REGION)

    /** Setting: how IotClient makes its MQTT manager from (client id, endpoint). */
    var mqttManagerFactory: (String, String) -> AWSIotMqttManager = { clientId, endpoint -> AWSIotMqttManager(clientId, endpoint) }

    fun initialize(): Completable {
        val serialNumber = RobotRepository.getInstance().robot.motorUnitSerial
        return UserRepository.instance.requestAwsAccess(AwsAccessRequest(serialNumber))
            .map(AwsAccessMapper.getInstance())
            .flatMapCompletable(AwsIotConnector.getInstance())
    }
}
