package com.telmetia.boomoji.app.im.aidl;

/**
 * The app process's callback object for the IM side: registered with the linker and handed to
 * ImSendReceive.imReceive, so the IM side can call back into the app.
 */
public interface ImSendReceiveCallBack {
}
