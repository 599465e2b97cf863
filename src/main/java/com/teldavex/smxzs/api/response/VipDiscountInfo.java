/*
 * Payload of getVipDiscountInfo: three display strings and an end_time, decoded as sent.
 */
package com.teldavex.smxzs.api.response;

public class VipDiscountInfo {
    private String left1_desc;
    private String left2_desc;
    private String right1_desc;
    /**
     * end_time is a 32-bit int, so Gson throws JsonSyntaxException if the server sends a number
     * outside int range or one with a fraction.
     */
    private int end_time;

    public String getLeft1_desc() {
        return left1_desc;
    }

    public void setLeft1_desc(String left1_desc) {
        this.left1_desc = left1_desc;
    }

    public String getLeft2_desc() {
        return left2_desc;
    }

    public void setLeft2_desc(String left2_desc) {
        this.left2_desc = left2_desc;
    }

    public String getRight1_desc() {
        return right1_desc;
    }

    public void setRight1_desc(String right1_desc) {
        this.right1_desc = right1_desc;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }
}
