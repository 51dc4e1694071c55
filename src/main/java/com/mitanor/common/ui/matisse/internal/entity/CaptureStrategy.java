/*
 * Holds two capture settings in final fields, set once in the constructor and kept as given, with
 * no check on the authority.
 */
package com.mitanor.common.ui.matisse.internal.entity;

/**
 * Where a photo taken from the picker would be stored: a public folder or not, and the
 * FileProvider authority that shares it.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
