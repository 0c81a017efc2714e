/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.elnevan.android.taxi.passenger.entity.api;

public class ApiCarList {
}
