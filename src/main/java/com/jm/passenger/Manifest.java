/*
 * Holds one custom permission name as a string, laid out like Android's generated Manifest class.
 */
package com.jm.passenger;

public final class Manifest {
  public static final class permission {
    public static final String passenger = "getui.permission.GetuiService.com.jm.passenger";
  }
}
