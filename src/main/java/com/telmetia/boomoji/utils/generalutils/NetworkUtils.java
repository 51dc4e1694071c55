/*
 * Reports whether a network is connected by asking NetUtil with the context stored in
 * PreferenceManager.mContext, which must be set first.
 */
package com.telmetia.boomoji.utils.generalutils;

import com.mitanor.common.util.NetUtil;
import com.telmetia.boomoji.user.utils.PreferenceManager;

/**
 * 网络工具类
 */
public class NetworkUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected() {
        return NetUtil.isNetworkConnected(PreferenceManager.mContext);
    }
}
