/*
 * Unwraps a ResponseModel envelope in an Rx stream: code 200 emits the payload, while 400 and
 * every other code end the stream with an ApiException.
 */
package com.mitanor.common.core.net;

import com.mitanor.common.core.net.model.ErrorModel;
import com.mitanor.common.core.net.model.ResponseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class RxTransformer {
    public static <T> ObservableTransformer<ResponseModel<T>, T> handleData() {
        return new ObservableTransformer<ResponseModel<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<ResponseModel<T>> upstream) {
                return upstream.flatMap(new Function<ResponseModel<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(ResponseModel<T> stResponseModel) throws Exception {
                        // Code 400 carries the server's ErrorModel. Other codes, e.g. 500, get a
                        // built model with message "error, code: 500".
                        if (200 == stResponseModel.getCode()) {
                            // Observable.just rejects null, so a 200 response with null data fails
                            // with a NullPointerException instead of emitting.
                            return Observable.just(stResponseModel.getData());
                        } else if(stResponseModel.getCode() == 400){
                            // A null error body yields an ApiException whose getCode() returns -1.
                            return Observable.error(new ApiException(stResponseModel.getError()));
                        } else {
                            return Observable.error(new ApiException(new ErrorModel(stResponseModel.getCode(), "error, code: " + stResponseModel.getCode())));
                        }
                    }
                });
            }
        };
    }
}
