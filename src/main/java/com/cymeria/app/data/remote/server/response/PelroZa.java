/*
 * Response whose Data key holds a RobotData. It can travel between Android components as a
 * Parcelable by writing that RobotData with Java serialization.
 */
package com.cymeria.app.data.remote.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PelroZa extends CymeriaResponse implements Parcelable {

    @JsonProperty("Data")
    private RobotData data;

    public PelroZa() {
    }

    public RobotData getData() {
        return data;
    }

    public void setData(RobotData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PelroZa{" +
                "data=" + data +
                '}';
    }


    //------------parcelable implementation-----------
    public static final Creator<PelroZa> CREATOR = new Creator<PelroZa>() {
        @Override
        public PelroZa createFromParcel(Parcel in) {
            return new PelroZa(in);
        }

        @Override
        public PelroZa[] newArray(int size) {
            return new PelroZa[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only data is written. The inherited status and alert are not, so a copy read back has status
     * "" from the field default and alert null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(data);
    }

    /**
     * Reads the single Serializable written by writeToParcel, so the two methods must stay in
     * step.
     */
    public PelroZa(Parcel in) {
        data = (RobotData) in.readSerializable();
    }
}
