/*
 * Event with no fields, so its type alone is the signal.
 */
package com.jm.passenger.bean.event;

public class UserRefreshEvent {
}
