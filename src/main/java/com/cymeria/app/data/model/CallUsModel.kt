/*
 * Holds regional support phone entries as a sealed hierarchy, where each subclass fixes its
 * display order and the string resources for its header and number. The companion builds the list
 * once by reflection, so adding an entry needs only a new nested subclass.
 */
package com.cymeria.app.data.model

import androidx.annotation.StringRes
import app.bootstrap.TranslationManager
import com.cymeria.app.R
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.isSubclassOf

sealed class CallUsModel(val order: Int, @StringRes val title: Int, @StringRes val phoneNumber: Int) {
    override fun toString(): String {
        return "CallUsModel(title=${TranslationManager.translateRes(title)}, phoneNumber=${TranslationManager.translateRes(phoneNumber)})"
    }

    class NorthAmericaCallUs : CallUsModel(1,
        R.string.call_us_north_america_header,
        R.string.call_us_north_america_phone
    )

    class AustraliaCallUs : CallUsModel(2,
        R.string.call_us_australia_header,
        R.string.call_us_australia_phone)

    class ChinaCallUs : CallUsModel(3,
        R.string.call_us_china_header,
        R.string.call_us_china_phone)

    class IsraelCallUs : CallUsModel(4,
        R.string.call_us_israel_header,
        R.string.call_us_israel_phone)

    class ItalyCallUs : CallUsModel(5,
        R.string.call_us_italy_header,
        R.string.call_us_italy_phone)

    class FranceCallUs : CallUsModel(6,
        R.string.call_us_france_header,
        R.string.call_us_france_phone
        )

    companion object {
        /**
         * Nested classes include the companion object, which the subclass check drops.
         * createInstance needs a no-argument constructor on each kept class. Sorting puts
         * NorthAmericaCallUs (1) first and FranceCallUs (6) last.
         */
        val callUsList: List<CallUsModel> =
            CallUsModel::class.nestedClasses.filter {
                val aClass = it as? KClass<*>
                return@filter aClass?.isSubclassOf(CallUsModel::class) == true
            }.map { (it as? KClass<*>)?.createInstance() as CallUsModel }.sortedBy { it.order }
    }
}
