/*
 * Holds one fault record: a code, a time, hours, minutes, a cycle counter and an int array of
 * values that defaults to three zeros. The five-argument constructor leaves time at zero. toString
 * prints the code, time, cycle counter and values, but not hours or minutes.
 */
package com.cymeria.app.data.model.robot;

import android.util.Log;

public class Fault {
    private int code;
    private int time;
    private int hours;
    private int min;
    private int cycleCounter;
    private int[] value = new int[3];


    public Fault() {
    }

    public Fault(int code, int hours, int min, int cycleCounter, int[] value) {
        this.code = code;
        this.hours = hours;
        this.min = min;
        this.cycleCounter = cycleCounter;
        // The caller's array is kept as is, so later changes to it show through getValue and
        // toString.
        this.value = value;
    }

    public int getCode() {
        // Every read of the code writes a debug log line under the tag "Fault".
        Log.d("Fault", "code: " + code);
        return code;
    }

    public int getCycleCounter() {
        return cycleCounter;
    }

    public int getHours() {
        return hours;
    }

    public int getMin() {
        return min;
    }

    public int getTime() {
        return time;
    }

    public int[] getValue() {
        return value;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCycleCounter(int cycleCounter) {
        this.cycleCounter = cycleCounter;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setValue(int[] value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // With the default array this appends "0 0 0 ", and each value is followed by a space.
        if (value.length > 0) {
            for (int current : value) {
                stringBuilder.append(current).append(" ");
            }
        }
        // For code 5, time 0, cycleCounter 2 and values {1, 2, 3}, this gives "code: 5 time: 0
        // cycleCounter: 2 fault values: 1 2 3 " followed by a newline.
        return "code: " + code + " time: " + time + " cycleCounter: " + cycleCounter + " fault values: " + stringBuilder + "\n";
    }
}
