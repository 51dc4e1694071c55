/*
 * Holds dataToJson, whose body is empty, so calls do nothing.
 */
package com.telmetia.boomoji.app.im;

public class MessageUtil {

    public void dataToJson(String oid, String json) {
    }


}
