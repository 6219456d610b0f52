/*
 * Contract for turning raw pool bytes into a PoolMapData object.
 */
package com.cymeria.app.data.model.pool;

public interface PoolMapParserInterface {
    PoolMapData parsePoolData(byte[] allData);
}
