/*
 * Share actions the share activity invokes on its content fragment.
 */
package com.telmetia.boomoji.share;

public interface IShare {

    void shareIns();

    void shareSnap();

    void shareSave();

    void shareMore();

    void shareTikTok();
}
