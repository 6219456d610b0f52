/*
 * Decides whether a mode applies: "both" always does, and otherwise it must name the current smart
 * or regular state, ignoring case.
 */
package com.cymeria.app.data.model.appfeatures

class FeatureUtil {
    companion object {
        fun isFeatureEnabled(featureControl: String, smartState: Boolean): Boolean {
            val featureLower = featureControl.lowercase()
            return featureLower == "both" || featureLower == (if (smartState) "smart" else "regular")
        }
    }
}
