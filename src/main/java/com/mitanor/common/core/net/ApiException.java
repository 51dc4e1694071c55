/*
 * An unchecked exception that carries an ErrorModel code and message. The network layer and its
 * interceptors throw it so subscribers can read one error shape.
 */
package com.mitanor.common.core.net;

import android.text.TextUtils;

import com.mitanor.common.core.net.model.ErrorModel;

public class ApiException extends RuntimeException {
    private ErrorModel mModel;

    public ApiException(ErrorModel errorModel) {
        mModel = errorModel;
    }

    public ApiException(int code, String msg) {
        this.mModel = new ErrorModel(code, msg);
    }

    public ErrorModel getErrorModel() {
        return mModel;
    }

    /**
     * 重写getMessage方法，优先返回错误模型中的提示信息
     */
    @Override
    public String getMessage() {
        if (mModel != null && !TextUtils.isEmpty(mModel.getMsg())) {
            return mModel.getMsg();
        }
        // No constructor here passes a message to RuntimeException, so this returns null when the
        // model or its message is missing.
        return super.getMessage();
    }

    public int getCode() {
        if (mModel != null) {
            return mModel.getCode();
        }
        // -1 marks an exception built with a null model, for example from a 400 response without
        // an error body.
        return -1;
    }

}
