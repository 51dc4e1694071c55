package com.telmetia.boomoji.discover.arcamera.arlens.controller;

/**
 * EventBus event: the screen showing the AR lens should fit its status bar again.
 */
public class SetBarsFit {
}
