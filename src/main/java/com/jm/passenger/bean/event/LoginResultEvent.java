/*
 * Event carrying the logged-in User. Subscribers must check getUser for null before reading it.
 */
package com.jm.passenger.bean.event;

import com.jm.passenger.bean.User;

/**
 * 登录结果，user 为 null 表示登录失败
 */
public class LoginResultEvent {
    User user;

    public LoginResultEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
