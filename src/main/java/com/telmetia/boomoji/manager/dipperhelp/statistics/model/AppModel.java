/*
 * Carries the app display name, package name and version name that statistics payloads report, and
 * fastjson maps each public field to the snake_case key in its annotation. The no-argument and
 * Context constructors fill all three fields when the object is built, and the three-argument
 * constructor stores the values it is given. The long id field has no JSON annotation; it is the
 * key that AppModelCursor.put writes back after storing.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.model;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.manager.dipperhelp.statistics.util.AppUtil;
import com.telmetia.boomoji.user.utils.PreferenceManager;

public class AppModel {
    /**
     * Package-private so that AppModel_'s id getter and AppModelCursor can read and assign it; it
     * stays 0 until the first put.
     */
    long id;
    /**
     * 应用名称
     */
    @JSONField(name = "app_display_name")
    public String displayName;
    /**
     * 包名
     */
    @JSONField(name = "app_bundle_id")
    public String bundleId;

    /**
     * 应用版本号
     */
    @JSONField(name = "app_version")
    public String version;



    /**
     * Depends on the static PreferenceManager.mContext being set before the call; create(Context)
     * avoids that dependency.
     */
    public static AppModel create(){
        return new AppModel(PreferenceManager.mContext);
    }

    public static AppModel create(Context context){
        return new AppModel(context);
    }

    public AppModel(){
        displayName = BooMojiApplication.getInstance().getString(R.string.app_name);
        bundleId = AppUtil.getLocalPackageName(PreferenceManager.mContext);
        version = AppUtil.getLocalVersionName(PreferenceManager.mContext);
    }

    /**
     * Only the package and version come from the given context; the display name is still read
     * from the application singleton's resources.
     */
    public AppModel(Context context){
        displayName = BooMojiApplication.getInstance().getString(R.string.app_name);
        bundleId = AppUtil.getLocalPackageName(context);
        version = AppUtil.getLocalVersionName(context);
    }


    public AppModel(String displayName, String bundleId, String version) {
        super();
        this.displayName = displayName;
        this.bundleId = bundleId;
        this.version = version;
    }

    public String getDisplayName() {
        return displayName;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public String getBundleId() {
        return bundleId;
    }
    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }
    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }

}
