package com.teldavex.smxzs.api.response;

/**
 * Result of handwriting erase and watermark removal: the new image as base64.
 */
public class ImageInfo {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
