/*
 * Reads block size, total block count and available block count from a StatFs as longs; multiply a
 * count by the block size to get bytes.
 */
package com.cyvazo.sdk.smartlook.device

import android.os.StatFs

internal object StatFsUtils {

    fun getBlockSize(statFs: StatFs): Long {
        return statFs.blockSizeLong
    }

    fun getBlockCount(statFs: StatFs): Long {
        return statFs.blockCountLong
    }

    fun getAvailableBlocks(statFs: StatFs): Long {
        return statFs.availableBlocksLong
    }
}
