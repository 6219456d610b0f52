/*
 * Holds shared clients; s3 and s3Transfer must be assigned before any read, including
 * requireS3Client().
 */
package unnamed

import app.aws.data.DynamoDbClientHolder
import app.aws.data.IotClient
import app.aws.data.S3Downloader

object S3Holder {

  fun requireS3Client() = s3

  lateinit var s3: S3Downloader

  lateinit var s3Transfer: DynamoDbClientHolder

  var s3Session: IotClient? = null
}
