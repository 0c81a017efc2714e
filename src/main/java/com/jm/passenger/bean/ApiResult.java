package com.jm.passenger.bean;

/**
 * api结果集
 */
public class ApiResult {
}
