/*
 * Callbacks for per-id progress, success with a URL, or a failure message.
 */
package com.mitanor.common.core.listener;

public interface FileClientListener {

    void onProgress(String id,int progress);

    void onSuccess(String id,String url);

    void onFail(String errMessage);
}
