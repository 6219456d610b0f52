/*
 * Memberless interface; RemoteRequest stores one as its result.
 */
package app.model.remote

interface RemoteResult
