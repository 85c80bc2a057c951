package com.dorrovel.xkd;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Generated from the manifest's permission declarations, so change them there. MESSAGE alone
   * sits under com.dorrovel.xkd.push rather than com.dorrovel.xkd.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.dorrovel.xkd.permission.C2D_MESSAGE";
    /**
     * The push service and receiver permission.
     */
    public static final String MESSAGE = "com.dorrovel.xkd.push.permission.MESSAGE";
    /**
     * The push service and receiver permission.
     */
    public static final String MIPUSH_RECEIVE = "com.dorrovel.xkd.permission.MIPUSH_RECEIVE";
    /**
     * The push service and receiver permission.
     */
    public static final String PROCESS_PUSH_MSG = "com.dorrovel.xkd.permission.PROCESS_PUSH_MSG";
    /**
     * The push service and receiver permission.
     */
    public static final String PUSH_PROVIDER = "com.dorrovel.xkd.permission.PUSH_PROVIDER";
    /**
     * The push service and receiver permission.
     */
    public static final String PUSH_WRITE_PROVIDER = "com.dorrovel.xkd.permission.PUSH_WRITE_PROVIDER";
  }
}
