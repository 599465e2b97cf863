/*
 * Payload of getVipProtocolInfo, made of two nested objects. protocol holds a text, an href and an
 * int select. text_info holds up to four strings that the JSON keys by the digits 1 to 4.
 * @SerializedName maps those keys onto named fields, because a Java field name cannot start with a
 * digit.
 */
package com.teldavex.smxzs.api.response;

import com.google.gson.annotations.SerializedName;

public class VipProtocolInfo {
    /**
     * This field is null when the protocol key is absent, so callers must check it before reading
     * its fields.
     */
    private ProtocolDTO protocol;
    private TextInfoDTO text_info;

    public ProtocolDTO getProtocol() {
        return protocol;
    }

    public void setProtocol(ProtocolDTO protocol) {
        this.protocol = protocol;
    }

    public TextInfoDTO getText_info() {
        return text_info;
    }

    public void setText_info(TextInfoDTO text_info) {
        this.text_info = text_info;
    }

    public static class ProtocolDTO {
        private String text;
        private String href;
        /**
         * select is a raw int that is 0 when missing; nothing maps it to a boolean.
         */
        private int select;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }
    }

    public static class TextInfoDTO {
        /**
         * A key outside 1 to 4 is ignored, and each missing one leaves its field null. For
         * example, {"1":"a","3":"c"} fills privilege_one and privilege_three, and leaves the other
         * two null.
         */
        @SerializedName("1")
        private String privilege_one;
        @SerializedName("2")
        private String privilege_two;
        @SerializedName("3")
        private String privilege_three;
        @SerializedName("4")
        private String privilege_four;

        public String getPrivilege_one() {
            return privilege_one;
        }

        public void setPrivilege_one(String privilege_one) {
            this.privilege_one = privilege_one;
        }

        public String getPrivilege_two() {
            return privilege_two;
        }

        public void setPrivilege_two(String privilege_two) {
            this.privilege_two = privilege_two;
        }

        public String getPrivilege_three() {
            return privilege_three;
        }

        public void setPrivilege_three(String privilege_three) {
            this.privilege_three = privilege_three;
        }

        public String getPrivilege_four() {
            return privilege_four;
        }

        public void setPrivilege_four(String privilege_four) {
            this.privilege_four = privilege_four;
        }
    }
}
