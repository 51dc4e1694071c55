/*
 * Reports subscription-funnel events to AppsFlyer. Each static method builds a small parameter
 * map, logs it as JSON under the "Statistics" tag, and passes it to trackEvent with the
 * application context. The show and continue events for the regular and discount pages are named
 * by a prefix cached in LocalCacheDelegate plus a fixed suffix, and the same name is repeated
 * under the "e" parameter. The two success methods send af_subscribe and af_currency parameters
 * instead. One takes its event name from the caller and the other from the cached discount prefix.
 */
package com.telmetia.boomoji.manager.dipperhelp;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.appsflyer.AppsFlyerLib;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.facecamcore.cache.LocalCacheDelegate;
import com.telmetia.boomoji.utils.generalutils.LogUtil;

import java.util.Map;

public class AppsFlyerStatisticsHelper {
    /**
     * subscribe page shown
     */
    public static void eventSubscribe(){

        // The name is the cached prefix plus "_show". A null prefix concatenates to "null_show"
        // rather than throwing.
        String s = LocalCacheDelegate.getInstance().getSubStatistics()+"_show";
        Map<String, Object> params = new ArrayMap<>();
        params.put("e", s);
        LogUtil.d("Statistics", "AppsFlyerStatisticsHelper: " + JSON.toJSONString(params));
        AppsFlyerLib.getInstance().trackEvent(BooMojiApplication.getAppContext(), s, params);
    }

    /**
     * subscribe continue clicked
     */
    public static void eventContinue(){

        // Same pattern as eventSubscribe, with "_continue" appended to the same cached prefix.
        String s = LocalCacheDelegate.getInstance().getSubStatistics()+"_continue";
        Map<String, Object> params = new ArrayMap<>();
        params.put("e", s);
        LogUtil.d("Statistics", "AppsFlyerStatisticsHelper: " + JSON.toJSONString(params));
        AppsFlyerLib.getInstance().trackEvent(BooMojiApplication.getAppContext(), s, params);
    }


    /**
     * subscribe succeeded
     */
    public static void eventSuccess(String appsName,String currency){

        // Unlike the show and continue events, this adds no "e" parameter and uses no cached
        // prefix: appsName as passed in becomes the event name.
        Map<String, Object> params = new ArrayMap<>();
        params.put("af_subscribe", "af_subscribe");
        params.put("af_currency", currency);
        LogUtil.d("Statistics", "AppsFlyerStatisticsHelper: " + JSON.toJSONString(params));
        AppsFlyerLib.getInstance().trackEvent(BooMojiApplication.getAppContext(), appsName, params);
    }

    /**
     * discount subscribe succeeded
     */
    public static void eventDiscountSuccess(String appsname ,String currency){

        // The cached discount prefix, not the regular one, names this event, with "_success"
        // appended.
        String s = LocalCacheDelegate.getInstance().getSubDiscountStatistics()+"_success";
        Map<String, Object> params = new ArrayMap<>();
        params.put("af_subscribe", "af_subscribe");
        // The first argument is sent under the af_revenue key.
        params.put("af_revenue", appsname);
        params.put("af_currency", currency);
        LogUtil.d("Statistics", "AppsFlyerStatisticsHelper: " + JSON.toJSONString(params));
        AppsFlyerLib.getInstance().trackEvent(BooMojiApplication.getAppContext(),s, params);
    }
    /**
     * discount subscribe page shown
     */
    public static void eventDiscountView(){

        // The discount show and continue events mirror the regular ones but read
        // getSubDiscountStatistics for their prefix.
        String s = LocalCacheDelegate.getInstance().getSubDiscountStatistics()+"_show";
        Map<String, Object> params = new ArrayMap<>();
        params.put("e", s);
        LogUtil.d("Statistics", "AppsFlyerStatisticsHelper: " + JSON.toJSONString(params));
        AppsFlyerLib.getInstance().trackEvent(BooMojiApplication.getAppContext(),s, params);
    }

    /**
     * discount subscribe continue clicked
     */
    public static void eventDiscountContinue(){

        String s = LocalCacheDelegate.getInstance().getSubDiscountStatistics()+"_continue";
        Map<String, Object> params = new ArrayMap<>();
        params.put("e", s);
        LogUtil.d("Statistics", "AppsFlyerStatisticsHelper: " + JSON.toJSONString(params));
        AppsFlyerLib.getInstance().trackEvent(BooMojiApplication.getAppContext(),s, params);
    }
}
