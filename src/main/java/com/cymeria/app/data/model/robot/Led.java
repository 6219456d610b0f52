/*
 * Models an LED's on/off state, mode and intensity, converting to and from a single status byte.
 * parse decodes intensity from bits 3-7 scaled by 5, and picks the mode from bits 0 and 1.
 * generate writes intensity from bit 2 upward, bit 0 when enabled, and bit 2 for BLINK.
 */
package com.cymeria.app.data.model.robot;

import app.scan.ByteUtils;

public class Led implements Cloneable{

    /**
     * Byte codes compared against the mode field; parse assigns all three, while generate tests
     * only BLINK.
     */
    public class Mode {
        public static final byte BLINK = 1;
        public static final byte CONSTANT = 2;
        public static final byte DISCO = 3;

    }
    private static final int INTENSITY_MULTIPLIER = 5;

    private boolean enabled;

    private byte mode;

    private byte intensity;

    public Led() {
    }

    @Override
    public Object clone() {

        Object clone = null;
        try {
            clone = super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Example: intensity 4, enabled, mode CONSTANT gives 4<<2 = 16, then 16|1 = 17.
     */
    public byte generate() {

        byte data = 0b0;
        data = (byte) (data | (intensity << 2));

        if (enabled) {
            // switch ON
            data = (byte) (data | (1 << 0));
        }

        // Bit 2 is also the lowest bit written by intensity<<2, so for an odd intensity BLINK
        // leaves the byte unchanged.
        if (mode == Mode.BLINK) {
            data = (byte) (data | (1 << 2));
        }

        return data;
    }

    public byte getIntensity() {
        return intensity;
    }

    public byte getMode() {
        return mode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Example: data 0x29 (0b00101001) has 5 in bits 3-7, so intensity is 25, enabled is true and
     * bit 0 selects DISCO. Bit values above 25 multiply past 127 and wrap negative in the byte
     * cast; for example, 26 becomes -126.
     */
    public void parse(byte data) {

        // set the intensity (AND's the intensity bits out of the data and shift it by 3)
        intensity = (byte) (((data & 0xf8) >> 3) * INTENSITY_MULTIPLIER);

        // intensity of the leds is set to 0 there so the leds are off
        enabled = intensity != 0;


        // Bit 0 wins over bit 1, and BLINK is chosen only when both are clear.
        if (ByteUtils.isBitSet(data, 0)) {
            mode = Mode.DISCO;

        } else if (ByteUtils.isBitSet(data, 1)) {
            mode = Mode.CONSTANT;

        } else {
            mode = Mode.BLINK;

        }


    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIntensity(byte intensity) {
        this.intensity = intensity;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "Led {" +
                "enabled = " + enabled +
                ", mode = " + mode +
                ", intensity = " + intensity +
                '}';
    }

    public Led(boolean enabled, byte mode, byte intensity) {
        this.enabled = enabled;
        this.mode = mode;
        this.intensity = intensity;
    }


}
