/*
 * Body of the sign-up request. fastjson serialises it through these getters and
 * AccountPresenter.signUp encrypts it with KeyAes. Every field is a String, birthyear included, so
 * each value reaches the server as JSON text. Fields never set are omitted from the JSON by
 * fastjson's default rather than sent as null.
 */
package com.telmetia.boomoji.user.account;

/**
 * Sign-up request: the new username and password with the email, or the phone and its country
 * code, that was checked before, and the device it comes from.
 */
public class LoginRequestBean {
    private String username;
    private String password;
    private String email;
    private String phone;
    private String mcc;
    /**
     * cversion, dversion, did and dtype describe the sending client and device rather than the
     * account.
     */
    private String cversion;
    private String dversion;
    private String did;
    private String dtype;
    /**
     * fastjson takes the key name from getVerifycode, so the JSON key is exactly "verifycode".
     */
    private String verifycode;
    /**
     * A year kept as text; nothing here checks its format or range.
     */
    private String birthyear;
    /**
     * facebookId and avatar travel in the same body; when unset they are left out of the JSON.
     */
    private String facebookId;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getCversion() {
        return cversion;
    }

    public void setCversion(String cversion) {
        this.cversion = cversion;
    }

    public String getDversion() {
        return dversion;
    }

    public void setDversion(String dversion) {
        this.dversion = dversion;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDtype() {
        return dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    public String getBirthyear() {
        return birthyear;
    }

    public void setBirthyear(String birthyear) {
        this.birthyear = birthyear;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
