/*
 * Event that hands a parsed push message to screens. action matches the response's
 * getBrocastAction value, such as response_common, so a subscriber can branch on it and cast
 * response to the matching subclass.
 */
package com.jm.passenger.bean.event;

import com.jm.passenger.bean.protocl.BaseResponse;

/**
 * 推送消息转给页面：action 为消息的广播标识，response 为解析后的消息
 */
public class CmdEvent {
    String action;
    BaseResponse response;

    public CmdEvent(String action, BaseResponse response) {
        this.action = action;
        this.response = response;
    }

    public String getAction() {
        return action;
    }

    public BaseResponse getResponse() {
        return response;
    }
}
