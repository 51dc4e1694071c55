/*
 * A plain bean that fastjson turns into the JSON object SignInPresenter encrypts, so the getter
 * names decide the JSON keys; renaming a getter changes what the server receives.
 */
package com.telmetia.boomoji.user.usermodel;

/**
 * Sign-in request: the account (username or email), its password and the device it comes from.
 */
public class LoginReq {
    private String account;
    private String password;
    /**
     * did, mcc, dtype, cversion and dversion are sent exactly as set; nothing in this class fills,
     * checks or trims them, and an unset field stays null.
     */
    private String did;
    private String mcc;
    private String dtype;
    private String cversion;
    private String dversion;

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

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getDtype() {
        return dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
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
}
