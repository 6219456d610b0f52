/*
 * Holds one FAQ row's text and whether it is an answer, fixed once built. It travels between
 * Android components as a Parcelable through CREATOR, writeToParcel and the Parcel constructor.
 */
package com.cymeria.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An FAQ answer, shown as the child row of its question.
 */
public class FAQBodyModel implements Parcelable {

    private final String name;
    private final boolean isAnswer;

    public FAQBodyModel(String name, boolean isAnswer) {
        this.name = name;
        this.isAnswer = isAnswer;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. A change to one must be
     * matched in the other, or the values shift.
     */
    protected FAQBodyModel(Parcel in) {
        name = in.readString();
        isAnswer = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public static final Creator<FAQBodyModel> CREATOR = new Creator<FAQBodyModel>() {
        @Override
        public FAQBodyModel createFromParcel(Parcel in) {
            return new FAQBodyModel(in);
        }

        @Override
        public FAQBodyModel[] newArray(int size) {
            return new FAQBodyModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The flag is written as byte 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (isAnswer ? 1 : 0));
    }
}
