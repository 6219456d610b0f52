/*
 * Lists the support menu entries, each a nested subclass with a position and a title string
 * resource. The companion builds the list once by reflection, creating each subclass and sorting
 * by position. Lookup by position falls back to ABOUT. Equality and hashing use position alone, so
 * separate instances of one entry compare equal.
 */
package com.cymeria.app.module.main.home.support

import androidx.annotation.StringRes
import com.cymeria.app.R
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.isSubclassOf

sealed class SupportItem(val position: Int, @StringRes val title: Int) {
  companion object {
    const val FAQ_position = 0
    const val USER_MANUAL_position = 1
    const val CONTACT_US_position = 2
    const val ABOUT_position = 3

    /**
     * A negative position makes APP_GUIDE sort before FAQ.
     */
    const val APP_GUIDE_position = -1

    /**
     * This needs kotlin-reflect and no-argument constructors. Sorting gives APP_GUIDE, FAQ,
     * USER_MANUAL, CONTACT_US, ABOUT.
     */
    private val supportItemList = SupportItem::class
      .nestedClasses
      .filter { it.isSubclassOf(SupportItem::class) }
      .map { it.createInstance() as SupportItem }
      .sortedBy { it.position }
      .toList()

    /**
     * An unknown position, e.g. 7, returns a fresh ABOUT, which equals the listed ABOUT because
     * only positions are compared.
     */
    fun getSupportItem(position: Int): SupportItem =
      getSupportItemList().find { it.position == position } ?: SupportItem.ABOUT()


    fun getSupportItemList(): List<SupportItem> = supportItemList
  }

  class APP_GUIDE : SupportItem(APP_GUIDE_position, R.string.app_guide)
  class FAQ : SupportItem(FAQ_position, R.string.faq)
  class USER_MANUAL : SupportItem(USER_MANUAL_position, R.string.user_manual)
  class CONTACT_US : SupportItem(CONTACT_US_position, R.string.contact_us)
  class ABOUT : SupportItem(ABOUT_position, R.string.about)

  override fun equals(other: Any?): Boolean = other is SupportItem && other.position == this.position

  override fun hashCode(): Int = position
}
