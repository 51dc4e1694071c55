/*
 * Points an AndLinker at ChatMsgService inside this app's own package, so the IM side is found by
 * class name within the same app.
 */
package com.telmetia.boomoji.app.im.aidl;

import android.content.Context;

import com.telmetia.boomoji.app.im.ChatMsgService;
import com.codezjx.andlinker.AndLinker;

/**
 * Builds the AndLinker that connects the app to the IM side, the ChatMsgService of this package.
 */
public class ImAidlManager {

    /**
     * A new linker for ChatMsgService; the caller binds, creates ImSendReceive and unbinds it.
     */
    public static AndLinker buildLinker(Context context) {
        // Every call builds a fresh linker; instances share nothing.
        return new AndLinker.Builder(context)
                .packageName(context.getPackageName())
                .className(ChatMsgService.class.getName())
                .build();
    }
}
