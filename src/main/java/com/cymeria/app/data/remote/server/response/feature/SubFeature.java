/*
 * A Feature with no extra fields, used as the element type of SuperFeature's subFeatures list.
 */
package com.cymeria.app.data.remote.server.response.feature;

public class SubFeature extends Feature {
}
