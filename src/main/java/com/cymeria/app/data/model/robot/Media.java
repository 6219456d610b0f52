/*
 * Holds the small, medium and original image URLs of one media item as plain fields with getters
 * and setters; nothing checks the strings.
 */
package com.cymeria.app.data.model.robot;

/**
 * All three URLs start as null until their setters are called.
 */
public class Media {

    private String smallImageUrl;
    private String mediumImageUrl;
    private String originalImageUrl;

    public String getMediumImageUrl() {
        return mediumImageUrl;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setMediumImageUrl(String mediumImageUrl) {
        this.mediumImageUrl = mediumImageUrl;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }
}
