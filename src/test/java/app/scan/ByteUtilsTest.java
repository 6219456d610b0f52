/*
 * Pins down ByteUtils with plain JUnit and no Android runtime: integer reads in both byte orders,
 * hex conversion, short encoding, bit tests and serial-text cleaning.
 */
package app.scan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The byte rules that the Bluetooth packets are framed and parsed with. */
public class ByteUtilsTest {

    @Test
    public void readsBigAndLittleEndianFields() {
        // Big-endian: 0x01, 0x02 gives 1 × 256 + 2 = 258.
        assertEquals(258, ByteUtils.bytesToInt(new byte[]{0x01, 0x02}));
        assertEquals(0x01020304, ByteUtils.bytesToInt(new byte[]{1, 2, 3, 4}));
        // A three-byte array gives 0.
        assertEquals(0, ByteUtils.bytesToInt(new byte[]{1, 2, 3}));
        // 0xFF38 is 65336 unsigned; as a signed short it is 65336 − 65536 = −200.
        assertEquals(-200, ByteUtils.bytesToShort((byte) 0xFF, (byte) 0x38));
        assertEquals(65336, ByteUtils.bytesToUnsignedShort((byte) 0xFF, (byte) 0x38));
        // The LE form takes the first byte as the low one, so 0x38, 0xFF reads as 0xFF38.
        assertEquals(65336, ByteUtils.bytesToUnsignedShortLE(new byte[]{0x38, (byte) 0xFF}));
    }

    @Test
    public void hexRoundTripAndShortEncoding() {
        byte[] packet = ByteUtils.hexToBytes("A50F00FF");
        assertArrayEquals(new byte[]{(byte) 0xA5, 0x0F, 0x00, (byte) 0xFF}, packet);
        assertEquals("A50F00FF", ByteUtils.bytesToHex(packet));
        assertEquals("FF000FA5", ByteUtils.reverseBytesToHex(packet));
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x38}, ByteUtils.shortToBytes((short) -200));
    }

    @Test
    public void bitsAndSerialText() {
        // The bit index comes first: bit 2 (value 4) set over 0x01 gives 0x05.
        assertEquals(0x05, ByteUtils.setBit(2, (byte) 0x01));
        assertTrue(ByteUtils.isBitSet(0x05, 2));
        assertFalse(ByteUtils.isBitSet(0x05, 1));
        byte[] raw = "xxSN-12.3/4 \0\0".getBytes();
        // From offset 2, the dash, the space and the NULs are dropped, while letters, digits, dots
        // and slashes stay.
        assertEquals("SN12.3/4", ByteUtils.toAlphanumericString(raw, 2, raw.length - 2));
    }
}
