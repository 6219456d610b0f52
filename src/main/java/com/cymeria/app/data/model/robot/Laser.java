/*
 * Models the two lasers and their shared intensity, converting to and from a single status byte.
 * generate packs intensity from bit 2 upward, with laser1 in bit 0 and laser2 in bit 1. parse
 * reads the same flag bits and scales the upper bits by 5. broadwayOn is not part of the byte in
 * either direction.
 */
package com.cymeria.app.data.model.robot;

import app.scan.ByteUtils;

public class Laser implements Cloneable{

    private boolean laser1On;
    private boolean laser2On;
    private boolean broadwayOn;

    public byte getIntensity() {
        return intensity;
    }

    private byte intensity;

    public Laser() {
    }

    /**
     * Returns a field-by-field copy that is independent of the original, because all fields are
     * primitives. If cloning throws, the stack trace is printed and null is returned.
     */
    @Override
    public Laser clone()  {
        Laser clone = null;
        try {
            clone = (Laser) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Packs the state into one byte. For example, intensity 3 with only laser1 on gives 3<<2 = 12,
     * then 12|1 = 13. Intensity bits shifted past bit 7 are dropped by the byte cast.
     */
    public byte generate(){

        /// Value is assigned to the laser byte value variable
        byte  data = 0b0;
        data = (byte) (data |(intensity<<2));

        if (laser1On) {
            data = (byte) (data | (1 << 0));
        }

        if (laser2On) {
            data = (byte) (data | (1 << 1));
        }

        return data;
    }

    public boolean isBroadwayOn() {
        return broadwayOn;
    }

    public boolean isLaser1On() {
        return laser1On;
    }

    public boolean isLaser2On() {
        return laser2On;
    }

    /**
     * Example: data 11 (0b1011) sets both lasers on, and 11>>2 = 2 gives intensity 10. The shift
     * is on a sign-extended byte, so when bit 7 is set the result is negative.
     */
    public void parse(byte data){

        laser1On = ByteUtils.isBitSet(data,0);
        laser2On = ByteUtils.isBitSet(data,1);
        int barDouble = data >> 2;
        intensity=(byte)(barDouble*5);
    }

    public void setBroadwayOn(boolean broadwayOn) {
        this.broadwayOn = broadwayOn;
    }

    public void setIntensity(byte intensity) {
        this.intensity = intensity;
    }

    public void setLaser1On(boolean laser1On) {
        this.laser1On = laser1On;
    }

    public void setLaser2On(boolean laser2On) {
        this.laser2On = laser2On;
    }

    @Override
    public String toString() {
        return "Laser {" +
                "laser1On = " + laser1On +
                ", laser2On = " + laser2On +
                ", intensity = " + intensity +
                ", broadwayOn = " + broadwayOn +
                '}';
    }

    /**
     * Takes boxed Booleans for the laser flags, so a null argument fails on unboxing.
     */
    public Laser(Boolean laser1On, Boolean laser2On, byte intensity, boolean broadwayOn) {
        this.laser1On = laser1On;
        this.laser2On = laser2On;
        this.intensity = intensity;
        this.broadwayOn = broadwayOn;
    }
}
