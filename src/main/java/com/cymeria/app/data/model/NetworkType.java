/*
 * Names the two kinds of network connection, MOBILE and WIFI, as a closed set of values.
 */
package com.cymeria.app.data.model;

public enum NetworkType {
    MOBILE,
    WIFI
}
