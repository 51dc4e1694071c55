/*
 * The public fields default to empty strings and issel 0, so a new lens starts unselected.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.DBmanager;

/**
 * One lens of a lens group: its id, the Unity effect name, and whether it is the selected one
 * (issel 1).
 */
public class lens {
    public String lenid = "";
    public String effectname = "";
    public int issel = 0;
}
