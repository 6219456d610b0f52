/*
 * Carries one field's validation outcome and an optional error message.
 */
package app.registration.fields

class FieldResult(var valid: Boolean, var message: String? = "")
