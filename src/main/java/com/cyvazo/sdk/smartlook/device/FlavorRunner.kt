/*
 * Calls toRun only for the "nativeapp" flavor; any other flavor returns null without calling it.
 */
package com.cyvazo.sdk.smartlook.device

internal object FlavorRunner {

    fun <T> runOnFlavor(toRun: () -> T, onFlavor: String): T? {
        return if ("nativeapp" == onFlavor) toRun()
        else null
    }

}
