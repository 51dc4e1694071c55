/*
 * Lists the calls an AndLinker proxy forwards to ChatMsgService, so every argument must be a type
 * the linker can pass across a binder.
 */
package com.telmetia.boomoji.app.im.aidl;

/**
 * What the IM side does for the app process, reached through AndLinker: it sends greetings,
 * joins and leaves game rooms, and reports received messages to the registered callback.
 */
public interface ImSendReceive {

    /**
     * Hands over the callback that received messages are reported to.
     */
    void imReceive(ImSendReceiveCallBack callBack);

    /**
     * The same room id string must later go to removeGameRoom to leave that room.
     */
    void addGameRoom(String gameRoomid);

    void removeGameRoom(String gameRoomid);

    /**
     * Sends one greeting message; the five strings are passed on in this order.
     */
    void sendGreeting(String palyModel, String toChatId, String toChatUsername, String extra, String content);
}
