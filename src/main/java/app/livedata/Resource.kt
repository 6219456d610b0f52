/*
 * Sealed result type carrying a value of T as success, error, loading with optional data, or
 * exception with optional throwable.
 */
package app.livedata

sealed class Resource<T> {

	data class Success<T>(val data: T) : Resource<T>()

	data class Error<T>(val data: T) : Resource<T>()

	data class Loading<T>(val hasStarted: Boolean = false, val data: T? = null) : Resource<T>()

	data class Exception<T> protected constructor(val throwable: Throwable? = null, val data: T? = null)
		: Resource<T>()
}
