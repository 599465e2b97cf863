/*
 * Reply bean holding one integer user type.
 */
package com.teldavex.smxzs.api.response;

/**
 * Result of getUserType.
 */
public class UserTypeInfo {
    /**
     * An int, so a missing key leaves 0, and that cannot be told apart from a sent 0.
     */
    private int user_type;

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }
}
