/*
 * Declares PayEngine as a BaseEngine subclass with no members of its own.
 */
package com.elnevan.android.taxi.passenger.engine;

public class PayEngine extends BaseEngine{
}
