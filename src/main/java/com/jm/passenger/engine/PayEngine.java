/*
 * Empty engine that inherits BaseEngine's callback messaging.
 */
package com.jm.passenger.engine;

public class PayEngine extends BaseEngine {

}
