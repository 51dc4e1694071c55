package com.telmetia.boomoji.discover.discovertab;

/**
 * The camera row of the discover tab (AR camera and memoji cards).
 */
public class DiscoverCamera {
}
