/*
 * A plain bean of three strings serialized as the email sign-up request; its setters do no
 * checking, so rules on emptiness and format belong to the caller.
 */
package com.telmetia.boomoji.user.usermodel;

/**
 * Email sign-up request (RegisterEmailActivity): the email as account, the password and the app key.
 */
public class RegisterReq {
    private String account;
    private String password;
    private String appkey;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
}
