/*
 * registerDigitsSync serialises UserRegisterData to JSON, encrypts it with KeyAes into RequestData
 * and posts it on an IO thread. The answer is handled on the main thread. A non-200 code ends in
 * hideLoading. A decrypted payload with an empty or missing "info" ends in showRegisterResult. Any
 * other info first stores the raw response and the login state, then calls showHome. Network
 * failures, and exceptions thrown inside the success consumer, reach BooException and then
 * showRegisterError.
 */
package com.telmetia.boomoji.user.acceptcode;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.user.usermodel.BaseRes;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.user.utils.JSONUtils;
import com.telmetia.boomoji.user.utils.UserSaveLoginState;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Links a verified phone: a phone that already has an account signs in to it (showHome), a new one
 * goes on to choose a username (showRegisterResult).
 */
public class PhonePresenter {
    private final PhoneCodeContract.View view;
    private final UserService mUserService;
    /**
     * Collects the subscription of each request this presenter starts.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public PhonePresenter(PhoneCodeContract.View view) {
        this.view = view;
        this.mUserService = new UserService();
    }

    public void registerDigitsSync(UserRegisterData data) {
        RequestData params = new RequestData();
        params.setData(KeyAes.encode("YOUR_AES_KEY", JSON.toJSONString(data)));
        compositeDisposable.add(mUserService.getUserApi().registerDigitsSync(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The outer answer is plain JSON with a numeric code; only its data field
                        // holds KeyAes text.
                        BaseRes baseRes = JSONUtils.fromJson(s, BaseRes.class);
                        if (baseRes.getCode() != 200) {
                            view.hideLoading();
                            return;
                        }
                        JSONObject result = new JSONObject(KeyAes.decode("YOUR_AES_KEY", baseRes.getData()));
                        // optString yields "" for a missing key, so a payload without info is
                        // treated like one with an empty info: a new phone.
                        if (result.optString("info").isEmpty()) {
                            view.showRegisterResult();
                        } else {
                            // Saves the whole response s as received, not the decrypted result.
                            UserSaveLoginState.saveDigitsSyncformation(s);
                            UserSaveLoginState.saveSignLogin(BooMojiApplication.getAppContext());
                            view.showHome();
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        view.showRegisterError(e);
                    }
                }));
    }
}
