package com.telmetia.boomoji.Profile.ProfilePhoto.service;

/**
 * The header row above the profile photo grid (ProfileTextItemViewBinder).
 */
public class TextModel {
}
