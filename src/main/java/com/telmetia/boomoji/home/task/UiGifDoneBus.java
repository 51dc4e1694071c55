package com.telmetia.boomoji.home.task;

/**
 * Tells that the home task is done and the discover and profile catalogues are being fetched.
 */
public class UiGifDoneBus {
}
