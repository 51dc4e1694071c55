/*
 * Holds its lenses in a public list that starts empty rather than null and is filled directly.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.DBmanager;

import java.util.ArrayList;

/**
 * A group of lenses shown together in the lens bar.
 */
public class grouplensdata {
    public ArrayList<lens> arraylens = new ArrayList<>();
}
