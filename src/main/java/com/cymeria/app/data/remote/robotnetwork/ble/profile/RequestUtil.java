/*
 * Helpers for BLE packet framing: a checksum and a search for the start-of-packet byte.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile;

public class RequestUtil {

    public static short calculateCRC(byte[] byteArray){
        short crc = 0;
        // Sums every byte except the last two as unsigned values, wrapping modulo 65536 in the
        // short. For example, {0xAB, 0x01, x, x} gives 172, and arrays of two bytes or fewer give
        // 0.
        for (int i = 0; i < byteArray.length -2; i++) { // save last 2 bytes (it is CRC)
            crc += (byteArray[i] & 0xFF);
        }
        return crc;
    }

    public static int getSopPosition(byte[] byteArray){
        for (int i = 0; i < byteArray.length ; i++) {
            // start of packet byte
            if (byteArray[i] == (byte) 0xAB)
                return i;
        }

        return 0;
    }

}
