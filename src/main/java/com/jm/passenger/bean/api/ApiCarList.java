/*
 * An empty class that holds no fields and defines no behaviour.
 */
package com.jm.passenger.bean.api;

public class ApiCarList {
}
