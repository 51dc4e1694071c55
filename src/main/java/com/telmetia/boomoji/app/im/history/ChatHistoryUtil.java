package com.telmetia.boomoji.app.im.history;

/**
 * Chat history hooks of the IM layer. Like ImSdkHelp, whose session it follows, it does nothing
 * in this app: there is no IM service behind it.
 */
public class ChatHistoryUtil {

    /**
     * Called once the IM session starts with the app.
     */
    public void appStartSendEventBus() {
    }

    /**
     * Called when a chat partner's contact state changes.
     */
    public void getAuthImError(String profileBooId, String profileUsername, String chatType, String toChatId,
                               String toChatUsername) {
    }
}
