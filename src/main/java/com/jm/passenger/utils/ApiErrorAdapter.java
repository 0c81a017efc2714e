/*
 * Declares an empty class with no fields or methods.
 */
package com.jm.passenger.utils;

public class ApiErrorAdapter {
}
