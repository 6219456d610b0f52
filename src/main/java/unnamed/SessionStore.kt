/*
 * Shares a nullable session cache and a lateinit manager, assigned before use.
 */
package unnamed

import app.aws.data.DynamoDbClientHolder
import app.aws.data.IotClient

object SessionStore {

  var sessionCache: IotClient? = null

  lateinit var sessionManager: DynamoDbClientHolder
}
