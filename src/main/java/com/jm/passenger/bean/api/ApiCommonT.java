/*
 * Generic reply holder whose data is a list of T, so one class can carry any list-shaped answer.
 * msg has a setter but no getter.
 */
package com.jm.passenger.bean.api;

import java.util.List;

/**
 * 推送服务接口返回：code 结果码，msg 描述，data 数据列表
 */
public class ApiCommonT<T> {
    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
