/*
 * Loads the user's greetings for the creation screen and keeps them in step with the server.
 * getGreetings reads stored greetings that have a voice URL from an ObjectBox box on an IO thread.
 * It re-downloads any voice file or resource archive that is missing on disk, saves the records
 * back and hands them to the view on the main thread, then calls updateLocalGreetings to refresh
 * from the server in the background. When nothing is stored it calls getGreetingFromNetwork
 * instead, which updates matching stored records and shows them or the empty state. Both server
 * paths pass entries the box lacks to deleteGreeting, and all subscriptions share one
 * CompositeDisposable that onStop clears.
 */
package com.telmetia.boomoji.greeting.creation.main;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.greeting.api.GreetingService;
import com.telmetia.boomoji.greeting.api.ResponseData;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfoRequest;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo_;
import com.telmetia.boomoji.greeting.creation.util.GreetingInfoUtil;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreationPresenter extends CreationContract.Presenter {

    /**
     * Receives results; its methods are only called from callbacks that observe on the Android
     * main thread.
     */
    private final CreationContract.View mView;
    /**
     * Holds every subscription this presenter starts, so onStop can cancel them together.
     */
    private final CompositeDisposable mCompositeDisposable;
    private final GreetingService mGreetingService;
    /**
     * Directory passed to GreetingInfoUtil.downloadVoice, taken from the file manager in the
     * constructor.
     */
    private String PATH;
    /**
     * Directory that downloaded resource archives are unzipped into.
     */
    private String UNZIP_PATH;
    /**
     * Stored greetings, looked up once when the presenter is built; all three flows query and put
     * through this box, and the server paths match records to server entries by resName.
     */
    private final Box<GreetingInfo> mGreetingInfoBox = BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingInfo.class);

    public CreationPresenter(CreationContract.View view) {
        mView = view;
        UNZIP_PATH = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getstickerBundlePath();
        mCompositeDisposable = new CompositeDisposable();
        mGreetingService = new GreetingService();
        PATH = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getGreetingAudoPath();
    }

    /**
     * Runs the local check inside Observable.create so the queries and downloads happen on
     * Schedulers.io() and only the result reaches the main thread.
     */
    @Override
    public void getGreetings() {
        mCompositeDisposable.add(
                Observable.create((ObservableEmitter<List<GreetingInfo>> emitter) -> {
                    // Only records whose voiceUrl is not null, highest sort first; stored sorts 5,
                    // 9 and 2 come back in the order 9, 5, 2.
                    List<GreetingInfo> greetingInfoList_ = mGreetingInfoBox.query().notNull(GreetingInfo_.voiceUrl).orderDesc(GreetingInfo_.sort).build().find();
                    // 如果本地存在,判断是否正常
                    if (greetingInfoList_.size() > 0) {
                        // Records that pass the loop, in query order; this list is saved and
                        // shown.
                        List<GreetingInfo> greetingInfoList = new ArrayList<>();
                        for (GreetingInfo greetingInfo : greetingInfoList_) {
                            if (greetingInfo.getVoiceUrl() == null)
                                continue;
                            // A voice path that was never set and a path whose file has been
                            // deleted both lead to a fresh download into PATH.
                            if (greetingInfo.getLocalVoicePath() == null) {
                                String localPath = GreetingInfoUtil.downloadVoice(greetingInfo, PATH);
                                if (localPath == null) {
                                    // After onError the emitter drops later onNext calls, so the
                                    // subscriber gets only the failure and the view shows
                                    // showGreetingFailure.
                                    emitter.onError(new IllegalArgumentException("声音下载失败"));
                                } else {
                                    greetingInfo.setLocalVoicePath(localPath);
                                }
                            } else {
                                File file = new File(greetingInfo.getLocalVoicePath());
                                if (!file.exists()) {
                                    // 重新下载声音
                                    String localPath = GreetingInfoUtil.downloadVoice(greetingInfo, PATH);
                                    if (localPath == null) {
                                        emitter.onError(new IllegalArgumentException("声音下载失败"));
                                    } else {
                                        greetingInfo.setLocalVoicePath(localPath);
                                    }
                                }
                            }
                            // The zip path field holds the JSON path returned by unzipFile, while
                            // setLocalPath stores the downloaded archive; if either step returns
                            // null the record keeps no zip path, so the next load tries again.
                            if (greetingInfo.getLocalZipPath() == null) {
                                // 下载压缩包
                                String localZipPath = GreetingInfoUtil.downloadResource(greetingInfo);
                                if (localZipPath != null) {
                                    greetingInfo.setLocalPath(localZipPath);
                                    // The value stored under Constant.SEX is parsed as an int for
                                    // unzipFile; Integer.parseInt throws NumberFormatException on
                                    // a non-numeric string, and that exception reaches the error
                                    // callback.
                                    String jsonPath = GreetingInfoUtil.unzipFile(localZipPath, UNZIP_PATH,
                                            Integer.parseInt(BooMojiApplication.getLocalData().getString(Constant.SEX)));
                                    if (jsonPath != null) {
                                        greetingInfo.setLocalZipPath(jsonPath);
                                    }
                                }
                            } else {
                                // A zip path whose file no longer exists is downloaded and
                                // unzipped again; the two server paths only check whether the path
                                // is null.
                                File file = new File(greetingInfo.getLocalZipPath());
                                if (!file.exists()) {
                                    String localZipPath = GreetingInfoUtil.downloadResource(greetingInfo);
                                    if (localZipPath != null) {
                                        greetingInfo.setLocalPath(localZipPath);
                                        String jsonPath = GreetingInfoUtil.unzipFile(localZipPath, UNZIP_PATH,
                                                Integer.parseInt(BooMojiApplication.getLocalData().getString(Constant.SEX)));
                                        if (jsonPath != null) {
                                            greetingInfo.setLocalZipPath(jsonPath);
                                        }
                                    }
                                }
                            }
                            // Added even when the archive steps returned null, so a greeting can
                            // be shown without its resources.
                            greetingInfoList.add(greetingInfo);
                        }
                        // When every record was skipped, the server fetch takes over and shows its
                        // own result or the empty state.
                        if (greetingInfoList.size() == 0) {
                            // 本地没有带声音的greeting,从网络获取
                            getGreetingFromNetwork();
                        } else {
                            // Saved before emitting so the next load finds the new paths and does
                            // not download again.
                            mGreetingInfoBox.put(greetingInfoList);
                            emitter.onNext(greetingInfoList);
                            emitter.onComplete();
                        }
                    } else {
                        // Completing with no items means the success callback, and so
                        // updateLocalGreetings, never runs; getGreetingFromNetwork starts its own
                        // subscription instead.
                        emitter.onComplete();
                        getGreetingFromNetwork();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(greetingInfoList -> {
                            // The stored list is shown first, then the server refresh runs in the
                            // background without touching the view.
                            mView.showGreetings(greetingInfoList);
                            updateLocalGreetings();
                        }, throwable -> {
                            Logger.e(throwable, "==greetibng== 从本地获取我的greeting 出错");
                            mView.showGreetingFailure();
                        }));
    }

    /**
     * Fetches the server list and merges it into stored records inside map on the IO thread, then
     * shows the merged list or the empty state. Errors are only logged, so the view gets no
     * failure call on this path.
     */
    private void getGreetingFromNetwork() {
        mCompositeDisposable.add(
                mGreetingService.getGreetingApi()
                        .getGreeting()
                        .subscribeOn(Schedulers.io())
                        .map(greetingInfoRequestResponseData -> {
                            Logger.d("==greeting== 获取到我的greeting 结果 " + JSON.toJSONString(greetingInfoRequestResponseData));
                            List<GreetingInfo> greetingInfoList = new ArrayList<>();
                            // 更新本地库
                            if (greetingInfoRequestResponseData.getCode() == 200) {
                                List<GreetingInfoRequest> greetingInfoRequestList = greetingInfoRequestResponseData.getData();
                                List<GreetingInfoRequest> greetingInfoRequestsForDel = new ArrayList<>(); // 本地没有,需要云端删除的
                                // 确定哪些需要删除
                                for (GreetingInfoRequest greetingInfoRequest : greetingInfoRequestList) {
                                    // Only server entries whose resName already exists in the box
                                    // are merged. For example, with server entries A and B and
                                    // only A stored, A is updated and shown while B goes to
                                    // deleteGreeting.
                                    GreetingInfo greetingInfo = mGreetingInfoBox.query().equal(GreetingInfo_.resName, greetingInfoRequest.getResName()).build().findFirst();
                                    if (greetingInfo != null) {
                                        // 如果有更新
                                        greetingInfo.setGreetingId(greetingInfoRequest.getId());
                                        greetingInfo.setVisible(greetingInfoRequest.isVisible());
                                        greetingInfo.setSort(greetingInfoRequest.getSort());
                                        greetingInfo.setGv(greetingInfoRequest.getGv());
                                        // 有声音地址则下载声音
                                        if (greetingInfoRequest.getVoiceUrl() != null) {
                                            greetingInfo.setVoiceUrl(greetingInfoRequest.getVoiceUrl());
                                            String localVoicePath = GreetingInfoUtil.downloadVoice(greetingInfo, PATH);
                                            if (localVoicePath == null) {
                                                // Throwing inside map ends the stream, so one failed
                                                // voice download drops the whole batch, including
                                                // the put below, and only a log line results.
                                                throw new IllegalArgumentException("声音下载失败");
                                            } else {
                                                greetingInfo.setLocalVoicePath(localVoicePath);
                                            }
                                        }
                                        // 判断资源是否存在,不存在下载,存在则跳过
                                        if (greetingInfo.getLocalZipPath() == null) {
                                            // 下载压缩包
                                            String localZipPath = GreetingInfoUtil.downloadResource(greetingInfo);
                                            if (localZipPath != null) {
                                                greetingInfo.setLocalPath(localZipPath);
                                                String jsonPath = GreetingInfoUtil.unzipFile(localZipPath, UNZIP_PATH,
                                                        Integer.parseInt(BooMojiApplication.getLocalData().getString(Constant.SEX)));
                                                if (jsonPath != null) {
                                                    greetingInfo.setLocalZipPath(jsonPath);
                                                }
                                            }
                                        }
                                        greetingInfoList.add(greetingInfo);
                                    } else {
                                        // 本地没有,但是云端没有删除
                                        greetingInfoRequestsForDel.add(greetingInfoRequest);
                                    }
                                }
                                // Only matched records are written back; nothing is removed from
                                // the box here.
                                if (greetingInfoList.size() > 0) {
                                    mGreetingInfoBox.put(greetingInfoList);
                                }
                                // 请求云端删除本地没有的greeting
                                deleteGreeting(greetingInfoRequestsForDel);
                            }
                            return greetingInfoList;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(greetingInfoList -> {
                            if (greetingInfoList.size() > 0) {
                                mView.showGreetings(greetingInfoList);
                            } else {
                                mView.showGreetingsEmpty();
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            Logger.d("==greeting== 拉取数据出错");
                        })
        );
    }

    /**
     * Runs the same merge as getGreetingFromNetwork after the stored list is already on screen.
     * With no observeOn, the whole chain stays on the IO thread and never calls the view, so the
     * refreshed records only appear on the next getGreetings.
     */
    private void updateLocalGreetings() {
        mCompositeDisposable.add(
                mGreetingService.getGreetingApi()
                        .getGreeting()
                        .subscribeOn(Schedulers.io())
                        .map(greetingInfoRequestResponseData -> {
                            Logger.d("==greeting== 获取到我的greeting 结果 " + JSON.toJSONString(greetingInfoRequestResponseData));
                            List<GreetingInfo> greetingInfoList = new ArrayList<>();
                            // 更新本地库
                            if (greetingInfoRequestResponseData.getCode() == 200) {
                                List<GreetingInfoRequest> greetingInfoRequestList = greetingInfoRequestResponseData.getData();
                                List<GreetingInfoRequest> greetingInfoRequestsForDel = new ArrayList<>(); // 本地没有,需要云端删除的
                                // 确定哪些需要删除
                                for (GreetingInfoRequest greetingInfoRequest : greetingInfoRequestList) {
                                    GreetingInfo greetingInfo = mGreetingInfoBox.query().equal(GreetingInfo_.resName, greetingInfoRequest.getResName()).build().findFirst();
                                    if (greetingInfo != null) {
                                        // 如果有更新
                                        greetingInfo.setGreetingId(greetingInfoRequest.getId());
                                        greetingInfo.setVisible(greetingInfoRequest.isVisible());
                                        // Sort is not copied here, so the stored order is kept
                                        // until getGreetingFromNetwork runs.
                                        greetingInfo.setGv(greetingInfoRequest.getGv());
                                        // 有声音地址则下载声音
                                        if (greetingInfoRequest.getVoiceUrl() != null) {
                                            greetingInfo.setVoiceUrl(greetingInfoRequest.getVoiceUrl());
                                            String localVoicePath = GreetingInfoUtil.downloadVoice(greetingInfo, PATH);
                                            // A null result is stored as the voice path instead of
                                            // failing, so the next getGreetings finds a null path
                                            // and downloads again.
                                            greetingInfo.setLocalVoicePath(localVoicePath);
                                        }
                                        // 判断资源是否存在,不存在下载,存在则跳过
                                        if (greetingInfo.getLocalZipPath() == null) {
                                            // 下载压缩包
                                            String localZipPath = GreetingInfoUtil.downloadResource(greetingInfo);
                                            if (localZipPath != null) {
                                                greetingInfo.setLocalPath(localZipPath);
                                                String jsonPath = GreetingInfoUtil.unzipFile(localZipPath, UNZIP_PATH,
                                                        Integer.parseInt(BooMojiApplication.getLocalData().getString(Constant.SEX)));
                                                if (jsonPath != null) {
                                                    greetingInfo.setLocalZipPath(jsonPath);
                                                }
                                            }
                                        }
                                        greetingInfoList.add(greetingInfo);
                                    } else {
                                        // 本地没有,但是云端没有删除
                                        greetingInfoRequestsForDel.add(greetingInfoRequest);
                                    }
                                }
                                if (greetingInfoList.size() > 0) {
                                    mGreetingInfoBox.put(greetingInfoList);
                                }
                                // 请求云端删除本地没有的greeting
                                deleteGreeting(greetingInfoRequestsForDel);
                            } else {
                                Logger.d("==greeting== 拉取数据出错超时服务器失败");
                            }
                            return greetingInfoList;
                        })
                        .subscribe(greetingInfoList -> Logger.d("==greeting== 资源更新成功"),
                                throwable -> {
                                    throwable.printStackTrace();
                                    Logger.d("==greeting== 拉取数据出错");
                                })
        );
    }

    /**
     * Wraps the list in a ResponseData body and sends it to the server's delete call. The box is
     * not changed, and the outcome is only logged.
     */
    @Override
    protected void deleteGreeting(List<GreetingInfoRequest> list) {
        // An empty list makes no request.
        if (list.size() == 0) return;
        ResponseData<List<GreetingInfoRequest>> responseData = new ResponseData<>();
        responseData.setData(list);
        Logger.d("==greeting== 删除greeting 请求参数 " + JSON.toJSONString(responseData));
        mCompositeDisposable.add(
                mGreetingService.getGreetingApi()
                        .deleteGreeing(responseData)
                        .subscribeOn(Schedulers.io())
                        .subscribe(responseData1 -> {
                                    if (responseData1.getCode() == 200) {
                                        Logger.d("==greeting== 删除成功");
                                    } else {
                                        Logger.d("==greeting== 删除失败");
                                    }
                                },
                                throwable -> Logger.d("==greeting== 删除失败"))
        );
    }

    /**
     * Disposes every subscription added above; clear() leaves the container usable, so
     * getGreetings can run again after a restart.
     */
    protected void onStop() {
        mCompositeDisposable.clear();
    }

}
