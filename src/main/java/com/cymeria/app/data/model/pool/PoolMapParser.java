/*
 * Splits a pool byte array into a fixed 23-byte header and the image that follows it. The image is
 * decoded with BitmapFactory from offset 23 to the end. The last six header bytes, offsets 17 to
 * 22, hold three 16-bit values read as width, length and depth with
 * ByteUtils.bytesToUnsignedShortLE.
 */
package com.cymeria.app.data.model.pool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cymeria.app.data.model.robot.PoolSize;

import java.util.Arrays;

import app.scan.ByteUtils;

public class PoolMapParser implements PoolMapParserInterface {

    private static final int firstMetadataLength = 23;
    private static final int lastMetadataLength = 6;

    private static final int INT_16_SIZE = 2;

    private static final int WIDTH_START = 0;
    private static final int WIDTH_END = WIDTH_START + INT_16_SIZE;

    private static final int LENGTH_START = WIDTH_END;
    private static final int LENGTH_END = LENGTH_START + INT_16_SIZE;

    private static final int DEPTH_START = LENGTH_END;
    private static final int DEPTH_END = DEPTH_START + INT_16_SIZE;

    private static final String PATH = "path";


    private static PoolMapParser instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static PoolMapParser getInstance() {
        if (instance == null) {
            instance = new PoolMapParser();
        }

        return instance;
    }

    private byte[] getMetadata(byte[] allData) {
        if (allData == null || allData.length < firstMetadataLength) {
            return null;
        }
        // Copies offsets 17 up to 23; the start is 23 minus 6.
        byte[] metadata = Arrays.copyOfRange(allData, firstMetadataLength - lastMetadataLength, firstMetadataLength);

        return metadata;
    }


    private Bitmap parsePoolBitmap(byte[] allData) {
        if (allData == null || allData.length < firstMetadataLength) {
            return null;
        }

        // For a 1023-byte array this decodes the 1000 bytes that start at offset 23; bytes that
        // are not a supported image give null.
        return BitmapFactory.decodeByteArray(allData, firstMetadataLength, allData.length - firstMetadataLength);
    }

    private PoolSize parsePoolRealSize(byte[] allData) {
        byte[] metadata = getMetadata(allData);
        // Input too short for the header gives a default PoolSize instead of null.
        if (metadata == null || metadata.length < lastMetadataLength) {
            return new PoolSize();
        }

        // Metadata pairs 0–1, 2–3 and 4–5 map to header offsets 17–18, 19–20 and 21–22.
        byte[] widthByteArray = Arrays.copyOfRange(metadata, WIDTH_START, WIDTH_END);
        byte[] lengthByteArray = Arrays.copyOfRange(metadata, LENGTH_START, LENGTH_END);
        byte[] depthByteArray = Arrays.copyOfRange(metadata, DEPTH_START, DEPTH_END);

        int width = ByteUtils.bytesToUnsignedShortLE(widthByteArray);
        int length = ByteUtils.bytesToUnsignedShortLE(lengthByteArray);
        int depth = ByteUtils.bytesToUnsignedShortLE(depthByteArray);

        return new PoolSize(width, length, depth);
    }

    @Override
    public PoolMapData parsePoolData(byte[] poolData) {
        if (poolData == null) {
            return null;
        }

        Bitmap poolBitmap = parsePoolBitmap(poolData);
        // Without a decodable image there is no map, even if the header is intact.
        if (poolBitmap == null) {
            return null;
        }
        PoolSize poolSize = parsePoolRealSize(poolData);

        return new PoolMapData(poolBitmap, poolSize, poolData);
    }


}
