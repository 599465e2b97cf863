/*
 * Reply bean for one recognition match: its name, its score and a nested entry with a description,
 * an image link and a page link. Any field absent from the reply stays null.
 */
package com.teldavex.smxzs.api.response;

/**
 * One plant or animal recognition result. score is a decimal in text.
 */
public class ObjectRecognizeInfo {
    private String name;
    /**
     * Compare or sort only after parsing; Float.parseFloat throws on null or on text that is not a
     * number.
     */
    private String score;
    /**
     * Can be null when the reply carries no entry, so check it before reading its fields.
     */
    private BaikeInfoDTO baike_info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public BaikeInfoDTO getBaike_info() {
        return baike_info;
    }

    public void setBaike_info(BaikeInfoDTO baike_info) {
        this.baike_info = baike_info;
    }

    public static class BaikeInfoDTO {
        private String description;
        /**
         * A link that ImageLoadUtil.loadRoundCornerImage can fetch and show.
         */
        private String image_url;
        private String baike_url;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getBaike_url() {
            return baike_url;
        }

        public void setBaike_url(String baike_url) {
            this.baike_url = baike_url;
        }
    }
}
