package com.telmetia.boomoji.discover.arcamera.arlens.controller;

/**
 * Camera state shared by the lens bar views.
 */
public class UtilCameraClass {
    /**
     * True while a lens button is being selected.
     */
    public static boolean mIsSelButton = false;
}
