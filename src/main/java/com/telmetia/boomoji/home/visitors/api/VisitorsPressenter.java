/*
 * Both calls build a Bearer token from the stored access token, run the request on the io
 * scheduler and deliver the answer to the view on the main thread. An answer counts as success
 * only when its code is 200, and for the list only when its data is also not null. Any other code,
 * or a thrown error, ends in showError. The returned Disposables are not kept, so nothing cancels
 * a request once it has started.
 */
package com.telmetia.boomoji.home.visitors.api;

import com.telmetia.boomoji.BuildConfig;
import com.telmetia.boomoji.home.visitors.model.VisitorsListModel;
import com.telmetia.boomoji.home.visitors.model.VisitorsModel;
import com.telmetia.boomoji.user.net.BooRepository;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Records a visit to a home (access) and fetches its latest visitors (getVisitorsList) for the
 * view; a failed answer or error goes to showError.
 */
public class VisitorsPressenter extends BooRepository {

    private final VisitorsManager.View mView;
    private final VisitorsApi mApi;

    public VisitorsPressenter(VisitorsManager.View view) {
        mView = view;
        mApi = baseRetrofit().create(VisitorsApi.class);
    }

    @Override
    protected String getBaseUrl() {
        return BuildConfig.BaseURL;
    }

    private String token() {
        // The token is read on every call, so the next request picks up a token refreshed in
        // PreferenceManager.
        return "Bearer " + PreferenceManager.getInstance().getAccessToken();
    }

    public void access(String booid) {
        mApi.access(token(), booid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A 200 answer with null data still reaches showAccessData here.
                    if (response.getCode() == 200) {
                        mView.showAccessData(response.getData());
                    } else {
                        mView.showError();
                    }
                }, throwable -> {
                    Logger.d("visitors access error " + throwable.getMessage());
                    mView.showError();
                });
    }

    public void getVisitorsList(String booid, int count) {
        mApi.getVisitorsList(token(), booid, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A 200 answer without data counts as a failure, so showVisitorsData always
                    // gets a non-null model.
                    if (response.getCode() == 200 && response.getData() != null) {
                        mView.showVisitorsData(response.getData());
                    } else {
                        mView.showError();
                    }
                }, throwable -> {
                    Logger.d("visitors list error " + throwable.getMessage());
                    mView.showError();
                });
    }
}
