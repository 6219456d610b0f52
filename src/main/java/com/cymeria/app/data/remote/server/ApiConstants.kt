/*
 * Default per-item timeout in seconds and retry count for server calls.
 */
package com.cymeria.app.data.remote.server

object ApiConstants {
    const val defaultRetry: Long = 1L
    const val defaultTimeOut: Long = 15L
}
