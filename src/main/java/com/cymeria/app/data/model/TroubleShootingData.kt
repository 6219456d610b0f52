/*
 * Carries a question and an answer as two ints, parcelled in that order.
 */
package com.cymeria.app.data.model

import android.os.Parcel
import android.os.Parcelable

data class TroubleShootingData(
    val question: Int, val answer: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TroubleShootingData> {
            // Reads the ints in the order writeToParcel writes them, question first. Reordering
            // either side would swap the fields.
            override fun createFromParcel(parcel: Parcel) = TroubleShootingData(
                parcel.readInt(), parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<TroubleShootingData?>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(question)
        writeInt(answer)
        Unit
    }
}
