package com.telmetia.boomoji.me.setting.util;

/**
 * The common module's EmptyUtil under the name the settings screens import.
 */
public class EmptyUtil extends com.mitanor.common.util.EmptyUtil {
}
