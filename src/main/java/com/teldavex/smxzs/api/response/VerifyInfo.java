package com.teldavex.smxzs.api.response;

/**
 * Result of getVerifyCode. No field is read, but the server sends an object so that the reply
 * counts as a success.
 */
public class VerifyInfo {
}
