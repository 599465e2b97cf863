/*
 * Collects the status codes used when reporting the outcome of network requests, pairing each int
 * code with a matching short *_DESC text where one is defined.
 */
package com.teldavex.core.constants;

/**
 * @description: These are the network status codes and descriptions in the module
 */
public class NetworkConstants {

    /**
     * String form of SUCCESS, for comparing against a status that is held as text rather than as a
     * number.
     */
    public static final String STATUS_SUCCESS = "200";

    public static final int SUCCESS = 200;
    public static final String SUCCESS_DESC = "Success";

    public static final int NETWORK_ERROR = 403;

    public static final int OVER_LIMIT = 40003;
    public static final String OVER_LIMIT_DESC = "Over limit";

    public static final int TOKEN_EXPIRED = 401;
    public static final String TOKEN_EXPIRED_DESC = "Token expired";

    /**
     * The codes from here down to DATA_IS_NULL are negative, so they can never coincide with a
     * positive HTTP status such as the 200, 401 or 403 defined above.
     */
    public static final int CONNECT_ERROR = -513;
    public static final String CONNECT_ERROR_DESC = "Connect error";

    public static final int CONNECT_TIMEOUT = -514;
    public static final String CONNECT_TIMEOUT_DESC = "Timeout";

    public static final int HTTP_ERROR = -512;
    public static final String HTTP_ERROR_DESC = "Http error";

    public static final int PARSE_ERROR = -515;
    public static final String PARSE_ERROR_DESC = "Parse error";

    public static final int UNKNOWN_ERROR = -768;
    public static final String UNKNOWN_ERROR_DESC = "Unknown error";

    public static final int DATA_IS_NULL = -256;
    public static final String DATA_IS_NULL_DESC = "Data is null";

    public static final int VERIFY_HAS_SEND = 100;
}
