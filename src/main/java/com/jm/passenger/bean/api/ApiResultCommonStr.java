/*
 * Simple result carrier filled in one step by its constructor. Afterwards code and data can be
 * read or replaced, while msg keeps the value it was given.
 */
package com.jm.passenger.bean.api;

/**
 * 通用结果：code 为 1 表示成功，msg 描述，data 数据
 */
public class ApiResultCommonStr {
    private int code;
    private String msg;
    private String data;

    /**
     * Nothing is checked here, so a null msg or data is stored as is.
     */
    public ApiResultCommonStr(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
