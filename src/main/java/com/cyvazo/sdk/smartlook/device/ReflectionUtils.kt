package com.cyvazo.sdk.smartlook.device

internal object ReflectionUtils {

    /**
     * Calls the static no-argument method methodName of className, even when it is not public,
     * and returns its result as resultClass (null when it returns null).
     */
    @JvmStatic
    fun <T> getPrivate(className: String, methodName: String, resultClass: Class<T>): T? {
        val method = Class.forName(className).getDeclaredMethod(methodName)
        method.isAccessible = true
        return resultClass.cast(method.invoke(null))
    }
}
