/*
 * Writes and reads a parcel for a concrete subclass of a. writeToParcel writes two nullable
 * strings, each preceded by a flag (1 for null, 0 followed by the string), then an int, two longs
 * and a map. CREATOR reads the values back in exactly that order and hands them to the
 * constructor, so any change to one side must be mirrored in the other.
 */
package com.salesforce.marketingcloud.c;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public final class c extends a {
    public static final Parcelable.Creator<c> CREATOR = new Parcelable.Creator<c>() {
        @Override
        public c createFromParcel(Parcel parcel) {
            String second = null;
            String first;
            // A flag of 0 means a string follows; any other value leaves the field null.
            if (parcel.readInt() == 0) {
                first = parcel.readString();
            } else {
                first = null;
            }

            if (parcel.readInt() == 0) {
                second = parcel.readString();
            }

            // Java evaluates arguments left to right, so the int, both longs and the map are read
            // in the same order they were written.
            return new c(first, second, parcel.readInt(), parcel.readLong(), parcel.readLong(), parcel.readHashMap(g.class.getClassLoader()));
        }

        @Override
        public c[] newArray(int size) {
            return new c[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (this.a_4 == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(this.a_4);
        }

        if (this.b == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(this.b);
        }

        // These fields need no flag because the int and longs are written directly and writeMap
        // itself handles a null map.
        parcel.writeInt(this.c);
        parcel.writeLong(this.d);
        parcel.writeLong(this.r);
        parcel.writeMap(this.s);
    }

    public c(@Nullable String first, @Nullable String second, int number, long firstTime, long secondTime, @Nullable Map<String, List<String>> map) {
        super(first, second, number, firstTime, secondTime, map);
    }
}
