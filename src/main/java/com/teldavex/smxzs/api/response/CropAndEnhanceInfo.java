/*
 * Reply bean holding a list of image entries, each with one base64 image.
 */
package com.teldavex.smxzs.api.response;

import java.util.List;

/**
 * Result of crop and enhance: the new images as base64.
 */
public class CropAndEnhanceInfo {
    /**
     * Null when the reply has no such key; CollectionUtil.isEmpty treats null and an empty list
     * alike.
     */
    private List<ImageListDTO> image_list;

    public List<ImageListDTO> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<ImageListDTO> image_list) {
        this.image_list = image_list;
    }

    public static class ImageListDTO {
        /**
         * Base64 text; FileUtil.base64ToFile decodes it and writes it to a path, returning false
         * when it is null or malformed.
         */
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
