/*
 * Captures who is using the app and where. Locale, time zone, country and language come from the
 * JVM defaults, gender from the app's local data, and user id and sign-in state from
 * PreferenceManager, all read when the object is built. Location arrives only through the two
 * setters, and the school fields are carried as they are. The fastjson names give the keys used
 * when serialising, and UserModelCursor stores the same public fields.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import java.util.Locale;
import java.util.TimeZone;

/**
 * user信息: who uses the app and where. UserModel_ and UserModelCursor persist it with ObjectBox.
 */
public class UserModel {
    /**
     * Package-private; UserModelCursor, in this same package, writes the id after each put.
     */
    long id;
    @JSONField(name = "locale")
    public String locale;
    @JSONField(name = "time_zone")
    public String timeZone;
    @JSONField(name = "country")
    public String country;
    @JSONField(name = "language")
    public String language;
    @JSONField(name = "gender")
    public String gender;
    /**
     * Set from the device location when one is known; 0 otherwise.
     */
    @JSONField(name = "longitude")
    public double longitude;
    @JSONField(name = "latitude")
    public double latitude;
    @JSONField(name = "user_id")
    public String userId;
    /**
     * 1 when signed in, 0 otherwise.
     */
    @JSONField(name = "login_status")
    public int loginStatus;
    @JSONField(name = "school")
    public String school;
    @JSONField(name = "school_id")
    public String schoolId;

    public static UserModel create() {
        return new UserModel();
    }

    public UserModel() {
        initUserInfo();
    }

    /**
     * Reads locale, time zone, gender and sign-in state again, so a session that ends after a
     * sign-in carries the new values. Location is left as it is.
     */
    public void initUserInfo() {
        Locale defaultLocale = Locale.getDefault();
        // Locale.toString joins language and country, so en and US give en_US. The country and
        // language fields below store those two halves.
        locale = defaultLocale.toString();
        // Stores a zone id such as Europe/Paris, not a numeric offset.
        timeZone = TimeZone.getDefault().getID();
        country = defaultLocale.getCountry();
        language = defaultLocale.getLanguage();
        gender = BooMojiApplication.getLocalData().getString(Constant.SEX);
        userId = PreferenceManager.getInstance().getRegisterBooId();
        loginStatus = PreferenceManager.getInstance().getLoginState() ? 1 : 0;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
