/*
 * Listens for connectivity broadcasts and tells one registered NetEvent listener whether the
 * active network is usable. onReceive reports 1 for Wi-Fi or mobile data and 0 when there is no
 * usable network. When the broadcast is a Wi-Fi state change, it also logs the Wi-Fi state.
 */
package com.telmetia.boomoji.app.networkcontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.telmetia.boomoji.utils.generalutils.LogUtil;

public class NetWorkChangReceiver extends BroadcastReceiver {
    /**
     * Listener set through setNetEvent; while it is null the receiver only logs and notifies no
     * one.
     */
    private NetEvent netEvent;
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // An available network of any type other than Wi-Fi or mobile is neither logged nor
        // reported to the listener.
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                LogUtil.e("net status:  已连接到WIFI");
                if (netEvent != null) {
                    netEvent.onNetChange(1);
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                LogUtil.e("net status:  在使用数据流量");
                if (netEvent != null) {
                    netEvent.onNetChange(1);
                }
            }

        } else {
            LogUtil.e("net status:  当前没有网络");
            if (netEvent != null) {
                netEvent.onNetChange(0);
            }
        }
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int wifiState =
                    intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifiState);
        }
    }

    public void setNetEvent(NetEvent netEvent) {
        this.netEvent = netEvent;
    }
    /**
     * Returns a display label for the mobile and Wi-Fi types, and an empty string for any other
     * type.
     */
    private String getConnectionType(int type) {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }
}
