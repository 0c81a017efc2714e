/*
 * List of complaint reasons, each entry pairing a reason code with its text.
 */
package com.jm.passenger.bean.api;

import java.util.List;

/**
 * 投诉原因列表
 */
public class Complaint {

    /**
     * This field is never initialized, so getDatalist returns null unless it was filled.
     */
    private List<DatalistEntity> Datalist;

    public List<DatalistEntity> getDatalist() {
        return Datalist;
    }

    public static class DatalistEntity {
        private String Code;  // 原因编号
        private String Value; // 原因描述

        public String getCode() {
            return Code;
        }

        public String getValue() {
            return Value;
        }
    }
}
