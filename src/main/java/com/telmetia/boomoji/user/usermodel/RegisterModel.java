/*
 * Has getters only; its fields are filled by a field-based JSON parser, since nothing in the class
 * sets them.
 */
package com.telmetia.boomoji.user.usermodel;

/**
 * The decoded answer to a sign-up: the new account's name and token.
 */
public class RegisterModel {
    private String username;
    private String token;

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
