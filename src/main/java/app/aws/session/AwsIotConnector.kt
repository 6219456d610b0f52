package app.aws.session

import app.aws.data.DynamoDbClientHolder
import app.aws.data.IotClient
import app.aws.data.S3Downloader
import com.amazonaws.auth.BasicSessionCredentials
import io.reactivex.Completable
import io.reactivex.functions.Function
import unnamed.Aws
import unnamed.S3Holder
import unnamed.SessionStore

/**
 * Builds the cloud session from a set of credentials: the IoT client, the DynamoDB client and the
 * S3 downloader, and hands them to the holders that the managers read (Aws, S3Holder,
 * SessionStore).
 */
class AwsIotConnector private constructor() : Function<BasicSessionCredentials, Completable> {

    override fun apply(credentials: BasicSessionCredentials): Completable = Completable.fromAction {
        val iotClient = IotClient(credentials)
        iotClient.initialize()
        val dynamoDb = DynamoDbClientHolder(credentials)
        dynamoDb.initialize()
        Aws.awsIOT = iotClient
        S3Holder.s3Session = iotClient
        SessionStore.sessionCache = iotClient
        S3Holder.s3Transfer = dynamoDb
        SessionStore.sessionManager = dynamoDb
        S3Holder.s3 = S3Downloader(credentials)
    }

    companion object {
        private val INSTANCE = AwsIotConnector()

        @JvmStatic
        fun getInstance(): AwsIotConnector = INSTANCE
    }
}
