/*
 * Holds only a token string, with a getter and no setter.
 */
package com.obneza.zseries.model.user.wrapper;

public class TokenWrapper {
    private String token;

    public String getToken() {
        return token;
    }
}
