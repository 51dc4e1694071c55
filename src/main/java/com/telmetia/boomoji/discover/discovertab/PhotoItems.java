package com.telmetia.boomoji.discover.discovertab;

/**
 * The photo booth row of the discover tab; its booths are set on the binder.
 */
public class PhotoItems {
}
