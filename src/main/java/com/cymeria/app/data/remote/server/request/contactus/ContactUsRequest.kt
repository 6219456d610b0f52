/*
 * Collects contact-us answers in nullable properties and flattens them into an ordered string map
 * for form submission. Each concrete subclass fixes the environment value, which is the one entry
 * that is always present.
 */
package com.cymeria.app.data.remote.server.request.contactus

/**
 * The contact-us form, sent as form fields. Each build type has its own subclass, which names the
 * environment the case is filed under.
 */
abstract class ContactUsRequest(private val environment: String) {
    /**
     * Every property starts null, and a null one is left out of the form rather than sent empty.
     */
    var subject: String? = null
    var description: String? = null
    var phoneNumber: String? = null
    var robotSerialNumber: String? = null
    var language: String? = null
    var email: String? = null
    var userName: String? = null
    var userAddress: String? = null
    var robotModel: String? = null
    var powerSupplyVersion: String? = null
    var robotVersion: String? = null
    var devicePlatform: String? = null
    var deviceModel: String? = null
    var deviceVersionNumber: String? = null
    var applicationVersion: String? = null
    var motorUnitSerialNumber: String? = null
    var applicationName: String? = null
    var applicationPage: String? = null

    /**
     * One entry per field that has a value; a form field may not be null.
     */
    fun convertToMap(): Map<String, String> {
        // linkedMapOf keeps this order, which becomes the form's field order. Some keys differ
        // from the property names: phoneNumber goes out as phone, userName as name and userAddress
        // as address.
        val fields = linkedMapOf(
            "environment" to environment,
            "subject" to subject, "description" to description, "phone" to phoneNumber,
            "robotSerialNumber" to robotSerialNumber, "language" to language, "email" to email,
            "name" to userName, "address" to userAddress, "robotModel" to robotModel,
            "powerSupplyVersion" to powerSupplyVersion, "robotVersion" to robotVersion,
            "devicePlatform" to devicePlatform, "deviceModel" to deviceModel,
            "deviceVersionNumber" to deviceVersionNumber, "applicationVersion" to applicationVersion,
            "motorUnitSerialNumber" to motorUnitSerialNumber, "applicationName" to applicationName,
            "applicationPage" to applicationPage
        )
        val map = LinkedHashMap<String, String>()
        // Only null is dropped. An empty string stays, so a subject set to "" is still sent as an
        // empty subject field.
        for ((key, value) in fields) if (value != null) map[key] = value
        return map
    }
}

class DebugContactUsRequest : ContactUsRequest("debug")

class StageContactUsRequest : ContactUsRequest("stage")

class ProdContactUsRequest : ContactUsRequest("production")
