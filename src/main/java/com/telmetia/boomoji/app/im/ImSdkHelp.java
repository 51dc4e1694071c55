/*
 * Keeps one lazily created instance, reached through getInstance. Every method shown has an empty
 * body, so calls through the instance have no effect.
 */
package com.telmetia.boomoji.app.im;

import android.content.Context;

import java.util.List;

public class ImSdkHelp {
    private static volatile ImSdkHelp imSdkHelp;
    private final String debug = "debug";
    private List<String> fcl = null;
    private String fc = "";

    /**
     * The whole method is synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ImSdkHelp getInstance() {
        if(imSdkHelp==null){
            imSdkHelp = new ImSdkHelp();
        }
        return imSdkHelp;
    }

    public void with(Context context,String nid, String phone, String nickname) {
    }
    public void setPresenceState(Context context){

    }

    public void withYX(Context context, boolean is) {
    }

    public void receivelistener(Context  contex) {

    }


    public void addGameRoom(Context context, String gameRoomid) {
    }

    public void removeGameRoom(String gameRoomid) {
    }


}
