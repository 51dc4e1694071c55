package com.telmetia.boomoji.Friends.service;

import com.telmetia.boomoji.Friends.anony.bean.AnonyMatchInfo;
import com.telmetia.boomoji.Friends.anony.bean.AnonymousFriendsInfo;
import com.telmetia.boomoji.Friends.anony.bean.SendMsgBean;
import com.telmetia.boomoji.Friends.service.request.RequestBase;
import com.telmetia.boomoji.Friends.service.request.UserinfoReq;
import com.telmetia.boomoji.Friends.service.response.BaseRes;
import com.telmetia.boomoji.Friends.service.response.ShowRes;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The friend server's paths: plain JSON bodies and answers ({"code":..,"data":..}).
 */
public interface FriendApi {

    /** Uploads the address book: a RequestBase whose data is the list of UploadContactsReq. */
    @POST("friend/contacts/upload")
    Observable<BaseRes> uplaodContacts(@Body RequestBase data);

    /** The profile (user, moji) of the user with the UserinfoReq's booid. */
    @POST("friend/userinfo")
    Observable<ShowRes> getUserInfoByBooId(@Body UserinfoReq req);

    /** The same profile as the JSON text of a ShowRes. */
    @POST("friend/userinfo")
    Observable<String> boomojiUserinfo(@Body UserinfoReq req);

    /** The profile of a star account (user, moji, star) as the JSON text of a ShowRes. */
    @POST("friend/starinfo")
    Observable<String> boomojiStarinfo(@Body UserinfoReq req);

    /**
     * Sends a secret crush to each contact (mcc, phone) of the SendMsgBean. data: {left, matched:
     * [LoveLetterSuccess]}, matched being the users who crush on the user too; code 403 (nothing
     * sent) when fewer crushes are left than contacts given.
     */
    @POST("friend/crush/send")
    Observable<BaseRes> sendLove(@Body SendMsgBean bean);

    /** The user's crushes, the crushes left and how many crush on the user. */
    @GET("friend/crush/list")
    Observable<AnonymousFriendsInfo> getAnonyList();

    /** The matches the user has not been shown yet; they count as shown from then on. */
    @GET("friend/crush/match")
    Observable<AnonyMatchInfo> getCrushMatch();

    /** Clears the user's new-crush point. */
    @POST("friend/crush/clear")
    Observable<BaseRes> clearCrushPoint();
}
