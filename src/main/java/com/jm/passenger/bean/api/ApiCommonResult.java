/*
 * Response holder with getters only. The data part stays an unparsed string for the reader to
 * decode.
 */
package com.jm.passenger.bean.api;

/**
 * 通用接口返回：code 结果码，desc 描述，data 数据
 */
public class ApiCommonResult {
    private int code;
    private String desc;
    private String data;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getData() {
        return data;
    }
}
