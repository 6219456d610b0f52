/*
 * Builds random strings by picking characters one at a time from fixed alphabets with
 * java.util.Random: 18-character uppercase alphanumeric ids, 10-character salts from a
 * 64-character alphabet that also holds lowercase letters, '-' and '_', or uppercase alphanumerics
 * of any requested length.
 */
package com.cyvazo.sdk.smartlook.device

import java.util.Random

internal object RandomStrings {

    @JvmStatic
    fun randomId(): String = randomAlphanumeric(18)

    @JvmStatic
    fun randomSalt(): String {
        val stringBuilder: StringBuilder = StringBuilder()
        val random = Random()
        while (stringBuilder.length < 10) { // length of the salt.
            // nextFloat lies in [0, 1), so scaling by the alphabet length 64 turns it into a
            // character index.
            val index = (random.nextFloat() * 64.0f).toInt()
            stringBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890-_abcdefghijklmnopqrstuvwxyz"[index])
        }
        return stringBuilder.toString()
    }

    @JvmStatic
    fun randomAlphanumeric(length: Int): String {
        val stringBuilder: StringBuilder = StringBuilder()
        val random = Random()
        while (stringBuilder.length < length) {
            val index = (random.nextFloat() * 36.0f).toInt()
            stringBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890"[index])
        }
        return stringBuilder.toString()
    }

}
