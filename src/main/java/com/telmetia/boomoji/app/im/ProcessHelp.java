/*
 * Keeps one shared AndLinker link to an ImSendReceive interface in another process, used for IM
 * callbacks, game rooms and greetings. The public initReceive binds, registers the caller's
 * callback and creates the remote proxy. Calls that need the remote side are posted about one
 * second later to give the bind time to finish. onDestroy unregisters, unbinds and clears mLinker,
 * so the private initReceive rebuilds the link on the next four-argument-plus-context
 * sendGreeting. Handlers are created without a Looper argument, so these methods must run on a
 * Looper thread.
 */
package com.telmetia.boomoji.app.im;

import android.content.Context;
import android.os.Handler;

import com.telmetia.boomoji.app.im.aidl.ImAidlManager;
import com.telmetia.boomoji.app.im.aidl.ImSendReceive;
import com.telmetia.boomoji.app.im.aidl.ImSendReceiveCallBack;
import com.telmetia.boomoji.app.im.history.ChatHistoryUtil;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.codezjx.andlinker.AndLinker;

public class ProcessHelp {

   private static ProcessHelp instance;
    private ImSendReceive imSendReceive;
    private AndLinker mLinker;
    private ImSendReceiveCallBack callBack = null;

    private ProcessHelp() {
    }

    public static synchronized ProcessHelp getInstance() {
        if(instance==null){
            instance = new ProcessHelp();
        }
        return instance;
    }


    private void initReceive(Context context) {
        if (mLinker != null) {
            return;
        }
        mLinker = ImAidlManager.buildLinker(context);
        mLinker.bind();
        imSendReceive = mLinker.create(ImSendReceive.class);
    }


    public void initReceive(Context context ,ImSendReceiveCallBack callBackBoomoji) {
        this.callBack = callBackBoomoji;
        // Builds a new link on every call, replacing whatever linker mLinker held.
        mLinker = ImAidlManager.buildLinker(context);
        mLinker.bind();
        if(callBack != null ) {
            mLinker.registerObject(callBack);
        }
        imSendReceive = mLinker.create(ImSendReceive.class);

        // The one-second delay gives the bind time to finish. The checks skip the call if no
        // callback was given or if onDestroy has cleared mLinker in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(callBack!=null&&imSendReceive!=null&&mLinker!=null){
                    imSendReceive.imReceive(callBack);
                }
            }
        },1*1000);
    }

    public void onDestroy() {
        if(mLinker!=null) {
            if(callBack != null) {
                mLinker.unRegisterObject(callBack);
            }
            mLinker.unbind();
        }
        // Clearing mLinker makes pending delayed tasks skip their remote calls and lets the
        // private initReceive build a fresh link.
        mLinker = null;
    }

    public void addGameRoom(String gameRoomid) {
        // Waits the same one second as initReceive, and skips the call if the link was torn down
        // meanwhile.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(imSendReceive!=null&&mLinker!=null){
                    imSendReceive.addGameRoom(gameRoomid);
                }
            }
        },1*1000);
    }

    public void removeGameRoom(String gameRoomid) {
        // Unlike addGameRoom, this calls at once with no delay and checks only the proxy.
        if (imSendReceive != null) {
            imSendReceive.removeGameRoom(gameRoomid);
        }
    }

    public void changeIsContact(String profile_username, String toChatId, String toChatUsername) {
        String profile_USERNAME = PreferenceManager.getInstance().getRegisterBooId();
        new ChatHistoryUtil().getAuthImError(profile_USERNAME, profile_username, "private_chat", toChatId, toChatUsername);
    }


    public void sendGreeting(String palyModel, String toChatId, String toChatUsername,String extra,String content,Context context , boolean isSamaOrGreeting) {
        // Builds and binds a linker only when none exists, without registering a callback.
        initReceive(context);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mLinker!=null){
                    sendGreeting(palyModel, toChatId, toChatUsername, extra, content);
                }
            }
        },1*1000);
    }



    public void sendGreeting(String palyModel, String toChatId, String toChatUsername,String extra,String content) {
        if (imSendReceive != null) {
            imSendReceive.sendGreeting(palyModel, toChatId, toChatUsername, extra, content);
        }
    }

}
