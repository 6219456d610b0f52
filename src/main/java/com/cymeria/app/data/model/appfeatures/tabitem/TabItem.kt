/*
 * Holds the data for one tab: a target class, title and icon resource ids, optional arguments, a
 * position, and the id that alone decides equality.
 */
package com.cymeria.app.data.model.appfeatures.tabitem

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

open class TabItem(
        tabClass: Class<*>,
        @StringRes var title: Int,
        @DrawableRes var drawable: Int,
        @IdRes var id: Int = 0,
        var serverId: Int = -1
) {
    var tabClass: Class<*>? = tabClass
    var position: Int = 0
    var arguments: Bundle? = null

    /**
     * Passes drawable 0, meaning no icon resource; id and serverId keep their defaults of 0 and
     * -1.
     */
    constructor(tabClass: Class<*>, @StringRes title: Int) : this(tabClass, title, 0)

    constructor(
            tabClass: Class<*>, @StringRes title: Int, arguments: Bundle
    ) : this(tabClass, title) {
        this.arguments = arguments
    }

    /**
     * Only id is compared, so two tabs left at the default id 0 are equal whatever their class or
     * title.
     */
    override fun equals(other: Any?): Boolean {
        val otherTabItem = other as? TabItem
        // A non-TabItem becomes null here, and null never equals an Int, so the result is false.
        return otherTabItem?.id == id
    }

    override fun toString(): String {
        return "TabItem(tabClass=$tabClass, position=$position, title=$title, drawable=$drawable, arguments=$arguments, id=$id)"
    }
}
