/*
 * Logs a failed request's stack trace and shows one of two toasts, chosen by the type of the
 * exception.
 */
package com.telmetia.boomoji.user.net;

import android.content.Context;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.user.utils.ToastUtil;

import java.io.IOException;

/**
 * Tells the user about a failed request: no connection, or the server could not answer.
 */
public class ExceptionHandler {

    public static void handException(Throwable e, Context context) {
        e.printStackTrace();
        // Any IOException, such as a timeout or a refused connection, counts as no network.
        // Everything else, including HTTP status and parse errors, gets the generic toast.
        if (e instanceof IOException) {
            ToastUtil.showNoNetworkToast(context, context.getString(R.string.s_common_network_disconnected));
        } else {
            ToastUtil.showFailToast(context, context.getString(R.string.s_common_unable_refresh));
        }
    }
}
