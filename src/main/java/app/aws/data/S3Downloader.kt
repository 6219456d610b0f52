/*
 * Sets up an S3 client and a TransferUtility from session credentials as soon as it is
 * constructed. download turns a file name into a Single<File>, and S3FileDownloader does the work
 * with this downloader passed in. The region comes from Aws.region, and an endpoint override
 * applies only when Aws.s3Endpoint is non-null.
 */
package app.aws.data

import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.internal.StaticCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.AmazonS3
import com.amazonaws.services.s3.AmazonS3Client
import com.facebook.FacebookSdk
import io.reactivex.Single
import java.io.File
import unnamed.Aws

class S3Downloader(val awsCredentialsProvider: BasicSessionCredentials) {

    @JvmField
    var transferUtility: TransferUtility? = null
    var s3Client: AmazonS3? = null
    @JvmField
    val bucketName = ""

    init {
        initClients()
    }

    fun initClients() {
        val clientConfiguration = ClientConfiguration()
        val credentialsProvider = StaticCredentialsProvider(awsCredentialsProvider)
        s3Client = AmazonS3Client(credentialsProvider, clientConfiguration)
        s3Client?.setRegion(Aws.region)
        Aws.s3Endpoint?.let { s3Client?.setEndpoint(it) }
        transferUtility = TransferUtility.builder()
            .s3Client(s3Client)
            .context(FacebookSdk.getApplicationContext().applicationContext)
            .build()
    }

    fun download(fileName: String?): Single<File> {
        // Null, empty or whitespace-only names fail at once with NullPointerException and never
        // reach S3; for example, " " gives an error Single.
        if (fileName.isNullOrBlank()) {
            return Single.error(NullPointerException())
        }
        // Single.create is lazy, so nothing is downloaded until the Single is subscribed.
        return Single.create(S3FileDownloader(fileName, this))
    }
}
