/*
 * Converts between byte arrays, integers and hex strings, in big-endian order unless the name ends
 * in LE. reverseBytes and reverseBytesToHex change the array passed in.
 */
package app.scan;

import java.nio.charset.Charset;
import java.util.Arrays;

public class ByteUtils {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static int bytesToInt(byte[] bytes) {
        // Only lengths 4 and 2 are decoded, each byte unsigned; any other length returns 0. For
        // example, {0x01, 0x02} gives 258.
        if (bytes.length == 4) {
            return (((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff));
        } else if (bytes.length == 2) {
            return (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
        } else {
            return 0;
        }
    }

    public static short bytesToShort(byte b1, byte b2) {
        // b1 is sign-extended, but the short cast drops the extra bits, so {0xFF, 0xFE} gives -2
        // here and 65534 from bytesToUnsignedShort.
        return (short) ((b1 << 8) | (b2 & 0xff));
    }

    public static int bytesToUnsignedShort(byte b1, byte b2) {
        return ( (b1 & 0xff) << 8) | (b2 & 0xff);
    }

    public static int bytesToUnsignedShortLE(byte[] bytes) {
        // Little-endian: bytes[0] is the low byte, so {0x34, 0x12} gives 0x1234 = 4660. The array
        // needs at least two bytes.
        return ( (bytes[1] & 0xff) << 8) | (bytes[0]  & 0xff);
    }

    public static String byteToHex(byte b) {
        return bytesToHex(new byte[]{b});
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking keeps negative bytes from indexing outside the table; 0xAB yields "AB".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_DIGITS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static byte[] subBytes(byte[] src, int start, int len) {
        // copyOfRange pads with zeros when start+len passes the end, and throws when start is
        // beyond the length.
        return Arrays.copyOfRange(src, start, start+len);
    }

    public static byte[] hexToBytes(String hexString) {
        // A trailing odd character is ignored, so "1A2" gives one byte. "FF" parses to 255, and
        // byteValue wraps it to -1.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
        }
        return result;
    }

    public static byte[] reverseBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        // Swaps from both ends toward the middle in place and returns the same array, so the
        // caller's input is changed.
        int end = data.length - 1;
        int start = 0;
        while (true) {
            if (end <= start) {
                break;
            }
            byte temp = data[end];
            data[end] = data[start];
            data[start] = temp;
            --end;
            ++start;
        }
        return data;
    }

    public static String reverseBytesToHex(byte[] revNotifyBtReverse) {
        return bytesToHex(reverseBytes(revNotifyBtReverse));
    }

    public static byte setBit(int bitToSet, byte number) {
        // setBit(3, 0x01) gives 0x09. The number is widened with its sign before the OR.
        return (byte) ((1 << bitToSet) | number);
    }

    public static boolean isBitSet(int number, int position) {
        int mask = 1 << position;
        return (number & mask) == mask;
    }

    public static String toAlphanumericString(byte[] data, int start, int len) {
        String rawValue = new String(subBytes(data, start, len), Charset.forName("UTF8"));
        // Keeps only ASCII letters, digits, '.' and '/', dropping spaces and any other bytes.
        rawValue = rawValue.replaceAll("[^a-zA-Z0-9.//]","");
        return rawValue;
    }

    public static byte[] shortToBytes(short val) {
        byte[] result = new byte[2];
        // High byte first, so 0x1234 becomes {0x12, 0x34}.
        result[0] = ((byte) (val >> 8));
        result[1] = ((byte) val);
        return result;
    }
}
