/*
 * Payload of saveUseRecord with two counters. Both are primitives, so a key absent from the JSON
 * reads as 0 and cannot be told apart from a real zero.
 */
package com.teldavex.smxzs.api.response;

public class UseRecordInfo {
    private int used_counts;
    private int valid_counts;

    public int getUsed_counts() {
        return used_counts;
    }

    public void setUsed_counts(int used_counts) {
        this.used_counts = used_counts;
    }

    public int getValid_counts() {
        return valid_counts;
    }

    public void setValid_counts(int valid_counts) {
        this.valid_counts = valid_counts;
    }
}
