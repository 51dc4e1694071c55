/*
 * Three independent requests share one UserService and one CompositeDisposable. Each is subscribed
 * on an IO thread and observed on the main thread, so every view callback may touch widgets.
 * usernameExists sends plain parameters and reads plain JSON. signUp and registerDigitsSync send
 * their bean as fastjson JSON, encrypted with KeyAes inside RequestData. Errors thrown anywhere,
 * including parse failures inside a success consumer, go to the BooException handler. That handler
 * calls showError for the check and showRegisterError for the other two.
 */
package com.telmetia.boomoji.user.account;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.user.acceptcode.UserRegisterData;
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
 * Checks that a username is free, creates the account (stored through UserSaveLoginState) and
 * links the verified phone when a sign-up is refused.
 */
public class AccountPresenter {
    private final AccountContract.View view;
    private final UserService mUserService;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public AccountPresenter(AccountContract.View view) {
        this.view = view;
        this.mUserService = new UserService();
    }

    /**
     * Asks the server whether the username is taken, passing phone, email and mcc through as
     * given.
     */
    public void usernameExists(final String username, String phone, String email, String mcc) {
        compositeDisposable.add(mUserService.getUserApi().verifyUser(username, phone, email, mcc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The answer's data field is itself a JSON string, so it is parsed twice.
                        // getString throws if data or exist is missing, which ends in showError.
                        JSONObject data = new JSONObject(new JSONObject(s).getString("data"));
                        // Only the text "1" means taken; any other value counts as free.
                        if ("1".equals(data.getString("exist"))) {
                            view.showUserNameExists(username);
                        } else {
                            view.showUserNotExist();
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        view.showError(e);
                    }
                }));
    }

    /**
     * Creates the account in one request. On code 200 the raw response and the login state are
     * saved before showHome.
     */
    public void signUp(LoginRequestBean bean) {
        RequestData params = new RequestData();
        params.setData(KeyAes.encode("YOUR_AES_KEY", JSON.toJSONString(bean)));
        compositeDisposable.add(mUserService.getUserApi().signUp(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        BaseRes baseRes = JSONUtils.fromJson(s, BaseRes.class);
                        if (baseRes.getCode() == 200) {
                            UserSaveLoginState.saveSignInformation(s);
                            UserSaveLoginState.saveSignLogin(BooMojiApplication.getAppContext());
                            view.showHome();
                        } else {
                            // The answer's data text is wrapped as it arrived, without the KeyAes
                            // decoding used on successful link answers.
                            view.showSignUpError(new Exception(baseRes.getData()));
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        view.showRegisterError(e);
                    }
                }));
    }

    /**
     * Makes the same decision as PhonePresenter.registerDigitsSync, except that a refused code
     * calls hideReset.
     */
    public void registerDigitsSync(UserRegisterData data) {
        RequestData params = new RequestData();
        params.setData(KeyAes.encode("YOUR_AES_KEY", JSON.toJSONString(data)));
        compositeDisposable.add(mUserService.getUserApi().registerDigitsSync(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        BaseRes baseRes = JSONUtils.fromJson(s, BaseRes.class);
                        if (baseRes.getCode() != 200) {
                            view.hideReset();
                            return;
                        }
                        JSONObject result = new JSONObject(KeyAes.decode("YOUR_AES_KEY", baseRes.getData()));
                        // A missing info key also reads as "", so only a non-empty info counts as
                        // an existing account.
                        if (result.optString("info").isEmpty()) {
                            view.showRegisterResult();
                        } else {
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
