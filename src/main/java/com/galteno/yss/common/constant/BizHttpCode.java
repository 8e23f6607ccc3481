/*
 * Holds HTTP status constants: a string 401 and nested int 200, 401, 500.
 */
package com.galteno.yss.common.constant;

public interface BizHttpCode {
    String TOKEN_INVALID_401 = "401";

    interface HttpCode {

        int TOKEN_INVALID_200 = 200;
        int TOKEN_INVALID_401 = 401;
        int TOKEN_INVALID_500 = 500;
    }
}
