/*
 * Maps security types to a byte code and a title resource. The companion looks up a type by byte
 * and lists the types and titles offered for display, leaving out INVALID.
 */
package com.cymeria.app.data.model

import androidx.annotation.StringRes
import com.cymeria.app.R

/**
 * ### [SecurityType] contains all security types
 */
enum class SecurityType(var securityByte: Byte, @StringRes var title: Int) {
    INVALID(0x00, R.string.security_type_not_used),
    OPEN(0x01, R.string.security_type_open),
    WPA_WPA2_Personal(0x02, R.string.security_type_wpa_personal),
    WEP(0x03, R.string.security_type_wep),
    WPA_WPA2_Enterprise(0x04, R.string.security_type_wep2_enterprise);

    companion object {
        /**
         * Searches all constants in order. Any unmatched byte, such as 0x05, falls back to INVALID
         * instead of throwing.
         */
        fun valueByByte(securityByte: Byte): SecurityType {
            values().forEach {
                if (it.securityByte == securityByte) {
                    return it
                }
            }
            return INVALID
        }

        fun displayValues(): List<SecurityType> {
            val secList = mutableListOf<SecurityType>()
            values().forEach {
                // Filter INVALID security type
                if (it != INVALID) {
                    secList.add(it)
                }
            }

            return secList
        }

        fun displayTitles(): List<Int> {
            return displayValues().map { it.title }
        }
    }

}
