/*
 * Records which welcome sub-features the server sent. Only WELCOME_BASIC_8 is recognised: its
 * presence switches off the cycle-time welcome and is kept as a WelcomeItem, while every other id
 * is ignored.
 */
package com.cymeria.app.data.model.appfeatures

import com.cymeria.app.data.model.appfeatures.AppFeaturesConstant.Welcome.Companion.WELCOME_BASIC_8
import com.cymeria.app.data.remote.server.response.feature.SubFeature

class WelcomeFeatures {
    /**
     * Starts true, so the cycle-time welcome shows unless parse sees WELCOME_BASIC_8. Nothing here
     * sets it back to true.
     */
    var shouldShowCycleTimeWelcome: Boolean = true

    private val featureList = ArrayList<WelcomeItem>()

    fun shouldShowCycleTimeWelcome(): Boolean {
        return shouldShowCycleTimeWelcome
    }

    fun parse(subFeatures: List<SubFeature>) {
        for (feature in subFeatures) {
            when (val id = feature.id) {
                WELCOME_BASIC_8 -> {
                    shouldShowCycleTimeWelcome = false
                    featureList.add(WelcomeItem(id, feature.description, feature.mode))
                }
            }
        }
    }

    data class WelcomeItem(
        val id: Int,
        val description: String,
        val mode: String
    ) {
        override fun toString(): String {
            return "WelcomeFeatures(id=$id, description=$description, mode=$mode)"
        }
    }

}
