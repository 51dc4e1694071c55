/*
 * Groups the permission strings in the nested class permission, so code refers to them as
 * Manifest.permission.NAME; all of them are compile-time constants.
 */
package com.telmetia.boomoji;

/**
 * Custom permission names, each prefixed with the application id com.telmetia.facecam.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.telmetia.facecam.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.telmetia.facecam.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.telmetia.facecam.permission.MIPUSH_RECEIVE";
    public static final String RECEIVE_MSG = "com.telmetia.facecam.permission.RECEIVE_MSG";
  }
}
