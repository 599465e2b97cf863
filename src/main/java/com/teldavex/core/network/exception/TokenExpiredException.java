/*
 * An IOException subtype whose message is always "Token expired".
 */
package com.teldavex.core.network.exception;

import java.io.IOException;

/**
 * 接口调用的Token已过期异常
 */
public class TokenExpiredException extends IOException {
    public TokenExpiredException() {
        super("Token expired");
    }
}
