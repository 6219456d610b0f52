package com.cyvazo.sdk.smartlook.util.json

import com.google.gson.Gson

/**
 * The SDK's one Gson instance, for its models' toString and for the settings it stores as JSON.
 */
internal object JsonMapper {

    @JvmStatic
    val gson: Gson = Gson()

    @JvmStatic
    fun instance(): JsonMapper = this

    fun <T> serialize(value: T): String = gson.toJson(value)

    /**
     * Empty or missing JSON gives null.
     */
    fun <T> deserialize(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)
}
