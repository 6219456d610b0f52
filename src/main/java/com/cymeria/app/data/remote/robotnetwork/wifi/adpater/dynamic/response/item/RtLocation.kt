/*
 * Holds a point with a sequence number that Jackson reads and writes as seq, x and y in that
 * order, leaving out null fields. The setters turn a missing value into -1, which isValidPoint
 * rejects for x and y. compareTo orders locations by seq, with unset ones first.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.response.item

import android.graphics.Point

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonPropertyOrder

/////////////////////////
//// Location  //////////
/////////////////////////

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder(*arrayOf("seq", "x", "y"))
internal class RtLocation :
    Point, Comparable<RtLocation> {
    @JsonProperty("seq")
    private var seq: Int? = null

    constructor() : super() {}

    constructor(other: RtLocation) : this() {
        seq = other.getSeq()
        x = other.x
        y = other.y
    }

    @JsonProperty("seq")
    fun getSeq(): Int {
        // Throws if seq was never set, as after the no-argument constructor. The copy constructor
        // calls this too, so copying such a location throws.
        return seq!!
    }

    @JsonProperty("seq")
    fun setSeq(seq: Int?) {
        this.seq = seq ?: -1
    }

    @JsonProperty("x")
    fun getX(): Int {
        return x
    }

    @JsonProperty("x")
    fun setX(x: Int?) {
        this.x = x ?: -1
    }

    @JsonProperty("y")
    fun getY(): Int {
        return y
    }

    @JsonProperty("y")
    fun setY(y: Int?) {
        this.y = y ?: -1
    }

    fun isValidPoint(): Boolean {
        return x >= 0 && y >= 0
    }

    override fun compareTo(other: RtLocation): Int {
        if (other.seq == null && this.seq == null) {
            return 0
        }
        // For example, seq 3 against an unset seq gives 1, and seq 2 against seq 5 gives a
        // negative number.
        return if (this.seq == null) {
            -1
        } else if (other.seq == null) {
            1
        } else this.seq!!.compareTo(other.seq!!)
    }
}
