package app.aws.session

import com.amazonaws.auth.BasicSessionCredentials
import com.cymeria.app.data.remote.server.response.IOTResponse
import io.reactivex.functions.Function

/** Turns the server's AWS access answer into the session credentials the AWS clients use. */
class AwsAccessMapper private constructor() : Function<IOTResponse, BasicSessionCredentials> {

    override fun apply(response: IOTResponse): BasicSessionCredentials {
        val access = response.awsAccess
        return BasicSessionCredentials(access.accessKeyId, access.secretAccessKey, access.token)
    }

    companion object {
        private val INSTANCE = AwsAccessMapper()

        @JvmStatic
        fun getInstance(): AwsAccessMapper = INSTANCE
    }
}
