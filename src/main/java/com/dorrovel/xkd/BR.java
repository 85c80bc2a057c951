/*
 * Binding variable ids; the sole id, _all, is 0.
 */
package com.dorrovel.xkd;

public class BR {
  public static final int _all = 0;
}
