/*
 * A tab item that can also show a language-specific "new" badge image; apart from the badge lookup
 * it builds and behaves exactly like a TabItem through its forwarded constructors.
 */
package com.cymeria.app.data.model.appfeatures.tabitem

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.cymeria.app.R

class NewTabItem: TabItem {

    @DrawableRes
    fun getCurrentNewLabelSrc(lang: String): Int {
        // A language code with no entry falls back to the English badge, e.g. "pt" returns
        // R.drawable.new_english.
        return newLabelMap[lang] ?: R.drawable.new_english
    }

    constructor(tabClass: Class<*>, @StringRes title: Int) : super(tabClass, title)

    constructor(
        tabClass: Class<*>, @StringRes title: Int, arguments: Bundle
    ) : super(tabClass, title, arguments)

    constructor(
        tabClass: Class<*>,
        @StringRes title: Int,
        @DrawableRes drawable: Int,
        @IdRes id: Int
    ) : super(tabClass, title, drawable, id)

    companion object {
        // Lookup is an exact string match on the code the caller passes, so Hebrew only matches as
        // "iw".
        val newLabelMap = mapOf(
            "en" to R.drawable.new_english,
            "nl" to R.drawable.new_dutch,
            "de" to R.drawable.new_german,
            "fr" to R.drawable.new_french,
            "es" to R.drawable.new_spanish,
            "it" to R.drawable.new_italian,
            "iw" to R.drawable.new_he
        )
    }
}
