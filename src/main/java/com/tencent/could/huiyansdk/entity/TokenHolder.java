/*
 * Holds a token string taken from the constructor's data argument.
 */
package com.tencent.could.huiyansdk.entity;

public class TokenHolder {

    public String token;

    public TokenHolder(boolean ret, String data) {

        this.token = data;
    }
}
