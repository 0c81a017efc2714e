/*
 * Holds the single access token string for the push service.
 */
package com.jm.passenger.bean.api;

/**
 * 推送服务的访问令牌
 */
public class Token {
    private String token;

    public String getToken() {
        return token;
    }
}
