/*
 * Builds a DynamoDB client and a DynamoDBMapper from fixed session credentials. Both fields stay
 * null until initialize runs. The region comes from Aws.region, and an endpoint override applies
 * only when Aws.dynamoDbEndpoint is non-null.
 */
package app.aws.data

import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.internal.StaticCredentialsProvider
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient
import unnamed.Aws

class DynamoDbClientHolder(val awsCredentialsProvider: BasicSessionCredentials) {

    var dynamoDbClient: AmazonDynamoDBClient? = null
    @JvmField
    var mapper: DynamoDBMapper? = null

    fun initialize() {
        val clientConfiguration = ClientConfiguration()
        // The static provider returns the same session credentials on every request.
        val credentialsProvider = StaticCredentialsProvider(awsCredentialsProvider)
        dynamoDbClient = AmazonDynamoDBClient(credentialsProvider, clientConfiguration)

        dynamoDbClient?.setRegion(Aws.region)
        Aws.dynamoDbEndpoint?.let { dynamoDbClient?.setEndpoint(it) }

        mapper = DynamoDBMapper.builder()
            .dynamoDBClient(dynamoDbClient)
            .build()
    }
}
