/*
 * Sends one encrypted sign-in request per signIn call and routes the server's answer back to the
 * SignInContract.View. The LoginReq is turned into JSON with fastjson, encrypted with KeyAes and
 * wrapped in RequestData. UserApi's call runs on an io thread, and its result is handled on the
 * main thread, where the view may be touched. The answer is parsed with Gson through JSONUtils,
 * and each subscription is added to one CompositeDisposable.
 */
package com.telmetia.boomoji.user.sign;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.user.usermodel.BaseRes;
import com.telmetia.boomoji.user.usermodel.LoginReq;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.user.utils.JSONUtils;
import com.telmetia.boomoji.user.utils.UserSaveLoginState;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Signs in: posts the LoginReq (KeyAes) and, on code 200, stores the account (UserSaveLoginState)
 * before the view moves on. Any other code is a refused account or password.
 */
public class SignInPresenter {
    private final SignInContract.View view;
    private final UserService mUserService;
    /**
     * Every signIn call adds its subscription here, so all of them can be disposed together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public SignInPresenter(SignInContract.View view) {
        this.view = view;
        this.mUserService = new UserService();
    }

    public void signIn(LoginReq loginReq) {
        RequestData params = new RequestData();
        // The whole request travels as one AES-encrypted JSON string in RequestData's data field,
        // not as separate fields.
        params.setData(KeyAes.encode("YOUR_AES_KEY", JSON.toJSONString(loginReq)));
        compositeDisposable.add(mUserService.getUserApi().signIn(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The parsed object is used only for its code and data; on success the raw
                        // string s itself is what gets stored.
                        BaseRes baseRes = JSONUtils.fromJson(s, BaseRes.class);
                        if (baseRes.getCode() == 200) {
                            UserSaveLoginState.saveSignInformation(s);
                            UserSaveLoginState.saveSignLogin(BooMojiApplication.getAppContext());
                            view.showSignInResult();
                        } else {
                            // On a refused sign-in, data holds the server's message text, which
                            // the view shows as it is.
                            view.showSignInError(baseRes.getData());
                        }
                    }
                }, new BooException() {
                    // Network failures land here after BooException has printed the trace. A parse
                    // error or any other exception thrown inside accept above also lands here,
                    // because RxJava routes an onNext exception to the error consumer.
                    @Override
                    protected void handleException(Throwable e) {
                        view.showSignInError(e);
                    }
                }));
    }
}
