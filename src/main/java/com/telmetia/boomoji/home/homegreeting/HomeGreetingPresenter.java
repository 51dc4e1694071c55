/*
 * Loads greetings from the local ObjectBox store, makes sure each has its voice file and unzipped
 * resource on disk, then shows them ordered by sort value. If nothing is stored locally,
 * getGreetingFromNetwork pulls the server list and shows that instead. After a local list is
 * shown, updateLocalGreetings refreshes the stored records from the server in the background
 * without touching the view. Both server paths update only records whose resName already exists
 * locally. Work runs on the io scheduler, view calls run on the main thread, and every
 * subscription sits in one CompositeDisposable that onStop clears.
 */
package com.telmetia.boomoji.home.homegreeting;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.greeting.api.GreetingService;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfoRequest;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo_;
import com.telmetia.boomoji.greeting.creation.util.GreetingInfoUtil;
import com.telmetia.boomoji.home.popinfo.service.PopInfoService;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeGreetingPresenter extends HomeGreetingContract.Presenter {

    private final HomeGreetingContract.View mView;
    private final GreetingService mGreetingService;
    private final CompositeDisposable mCompositeDisposable;
    /**
     * Greeting store; every path reads from it and writes back to it, so downloaded and unzipped
     * file paths persist between loads.
     */
    private final Box<GreetingInfo> mGreetingInfoBox = BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingInfo.class);
    /**
     * Directory greeting resources are unzipped into, shared with the sticker bundle path.
     */
    private String UNZIP_PATH = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getstickerBundlePath();
    /**
     * Directory that voice files are downloaded into, set in the constructor.
     */
    private String PATH;
    private final PopInfoService mPopInfoService;

    public HomeGreetingPresenter(HomeGreetingContract.View view) {
        mView = view;
        mCompositeDisposable = new CompositeDisposable();
        mGreetingService = new GreetingService();
        mPopInfoService = new PopInfoService();
        PATH = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getGreetingAudoPath();
    }

    /*
     * 获取问候语
     **/
    @Override
    public void getGreetings() {
        // The create block runs on the io scheduler and may block on downloads; any exception
        // thrown inside it goes to the error handler below.
        mCompositeDisposable.add(
                Observable.create((ObservableEmitter<List<GreetingInfo>> emitter) -> {
                    // 先从本地获取greeting
                    List<GreetingInfo> greetingInfos = mGreetingInfoBox.query()
                            // 只取有语音地址的
                            .notNull(GreetingInfo_.voiceUrl)
                            .build().find();
                    // An empty query takes the else branch, which completes without emitting, so
                    // the success handler and updateLocalGreetings are skipped and only the
                    // network fetch can update the view.
                    if (greetingInfos.size() > 0) {
                        List<GreetingInfo> voiceList = new ArrayList<>();

                        for (GreetingInfo greetingInfo : greetingInfos) {
                            if (greetingInfo.getVoiceUrl() != null) {
                                // The voice is fetched again when no local path is recorded or the
                                // recorded file has been deleted.
                                if (greetingInfo.getLocalVoicePath() == null) {
                                    greetingInfo.setLocalVoicePath(GreetingInfoUtil.downloadVoice(greetingInfo, PATH));
                                } else if (!new File(greetingInfo.getLocalVoicePath()).exists()) {
                                    greetingInfo.setLocalVoicePath(GreetingInfoUtil.downloadVoice(greetingInfo, PATH));
                                }
                                // A null zip path means the resource was never unzipped, so it is
                                // downloaded and unzipped for the stored sex. SEX is parsed here
                                // without a null or empty check; a missing or non-numeric value
                                // throws, the stream errors and the view shows the empty state.
                                if (greetingInfo.getLocalZipPath() == null) {
                                    String path = GreetingInfoUtil.downloadResource(greetingInfo);
                                    if (path != null) {
                                        greetingInfo.setLocalPath(path);
                                        //首先获取性别
                                        int sex = Integer.parseInt( BooMojiApplication.getLocalData().getString(Constant.SEX));
                                        //解压
                                        String zipPath = GreetingInfoUtil.unzipFile(path, UNZIP_PATH, sex);
                                        // A null result leaves localZipPath null, so the next load
                                        // retries the download and unzip.
                                        if (zipPath != null) {
                                            greetingInfo.setLocalZipPath(zipPath);
                                        }
                                    }
                                } else if (!new File(greetingInfo.getLocalZipPath()).exists() && greetingInfo.getUrl() != null) {
                                    // Reached only when the recorded unzip folder is gone and a
                                    // resource URL exists; it repeats the download and unzip of
                                    // the branch above.
                                    String path = GreetingInfoUtil.downloadResource(greetingInfo);
                                    if (path != null) {
                                        greetingInfo.setLocalPath(path);
                                        //首先获取性别
                                        int sex = Integer.parseInt( BooMojiApplication.getLocalData().getString(Constant.SEX));
                                        //解压
                                        String zipPath = GreetingInfoUtil.unzipFile(path, UNZIP_PATH, sex);
                                        if (zipPath != null) {
                                            greetingInfo.setLocalZipPath(zipPath);
                                        }
                                    }

                                }
                                // Each greeting with a voice URL is kept, whether or not its
                                // downloads succeeded.
                                voiceList.add(greetingInfo);
                            }
                        }
                        if(voiceList.size() == 0) {
                            getGreetingFromNetwork();
                        } else {
                            // The updated paths are saved before sorting, so later loads skip
                            // files that now exist.
                            mGreetingInfoBox.put(voiceList);
                            // 按照Sort排序
                            Collections.sort(voiceList, (o1, o2) -> {
                                if(o1 == null){
                                    return 1;
                                }
                                if (o2 == null) {
                                    return -1;
                                }
                                return o2.getSort() - o1.getSort();
                            });
                            // voiceList 大于0才插入
                            emitter.onNext(voiceList);
                            emitter.onComplete();
                        }

                    } else {
                        // Completing with no item means the success consumer never runs;
                        // getGreetingFromNetwork then shows its own result or the empty state.
                        emitter.onComplete();
                        // 从网络上拉取问候语
                        getGreetingFromNetwork();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(greetingInfoList -> {
                            // 提供数据给view
                            mView.showGreetings(greetingInfoList);
                            // 检查更新资源
                            updateLocalGreetings();
                        }, throwable -> {
                            // Covers any failure inside the create block, including a failed SEX
                            // parse.
                            Logger.e(throwable, "==greetibng== 从本地获取我的greeting 出错");
                            mView.showGreetingsEmpty();
                        })
        );
    }

    /**
     * Maps the server reply into stored records on the io scheduler, then shows the result on the
     * main thread.
     */
    private void getGreetingFromNetwork() {
        mCompositeDisposable.add(
                mGreetingService.getGreetingApi().getGreeting()
                        .subscribeOn(Schedulers.io())
                        .map(data -> {
                            Logger.d("==greeting== 获取到我的greeting 结果 " + JSON.toJSONString(data));
                            List<GreetingInfo> greetingInfoList = new ArrayList<>();
                            // Any code other than 200 yields an empty list, which the subscriber
                            // turns into the empty state.
                            if (data.getCode() == 200) {
                                for (GreetingInfoRequest request : data.getData()) {
                                    // Server entries are matched to stored records by resName, and
                                    // entries with no stored record are dropped.
                                    GreetingInfo greetingInfo = mGreetingInfoBox.query()
                                            .equal(GreetingInfo_.resName, request.getResName())
                                            .build()
                                            .findFirst();
                                    if (greetingInfo != null) {
                                        greetingInfo.setGreetingId(request.getId());
                                        // Every matched record is made visible and takes the
                                        // server's sort order; updateLocalGreetings instead copies
                                        // the visibility flag and leaves sort as stored.
                                        greetingInfo.setVisible(true);
                                        greetingInfo.setSort(request.getSort());
                                        greetingInfo.setGv(request.getGv());
                                        if (request.getVoiceUrl() != null) {
                                            greetingInfo.setVoiceUrl(request.getVoiceUrl());
                                            greetingInfo.setLocalVoicePath(GreetingInfoUtil.downloadVoice(greetingInfo, PATH));
                                        }
                                        // Only records that were never unzipped fetch a resource
                                        // here, and an existing zip path is kept even if its
                                        // folder was deleted.
                                        if (greetingInfo.getLocalZipPath() == null) {
                                            String path = GreetingInfoUtil.downloadResource(greetingInfo);
                                            if (path != null) {
                                                greetingInfo.setLocalPath(path);
                                                //首先获取性别
                                                String sexStr= BooMojiApplication.getInstance().getLocalData().getString(Constant.SEX);
                                                // Without a stored SEX the resource is downloaded
                                                // but not unzipped, which leaves localZipPath null
                                                // for a later retry.
                                                if(sexStr!=null&&!"".equals(sexStr)){
                                                    int sex = Integer.parseInt(sexStr);
                                                    //解压
                                                    String zipPath = GreetingInfoUtil.unzipFile(path, UNZIP_PATH, sex);
                                                    if (zipPath != null) {
                                                        greetingInfo.setLocalZipPath(zipPath);
                                                    }
                                                }
                                            }

                                        }
                                        greetingInfoList.add(greetingInfo);
                                    }
                                }
                                // Matched records are written back so the new id, sort, gv and
                                // file paths persist.
                                if (greetingInfoList.size() > 0) {
                                    mGreetingInfoBox.put(greetingInfoList);
                                }

                            }
                            return greetingInfoList;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(greetingInfoList -> {
                            // An empty list covers both a non-200 reply and a reply with no
                            // matching resName.
                            if (greetingInfoList.size() > 0) {
                                mView.showGreetings(greetingInfoList);
                            } else {
                                mView.showGreetingsEmpty();
                            }
                        }, throwable -> {
                            // Network and mapping errors are only logged, so the view keeps
                            // whatever it showed before.
                            throwable.printStackTrace();
                            Logger.d("==greeting== 拉取数据出错");
                        })
        );
    }

    /**
     * Refreshes stored records from the server after a local list is shown; the result only
     * reaches the log, so changes appear on the next getGreetings.
     */
    private void updateLocalGreetings() {
        mCompositeDisposable.add(
                mGreetingService.getGreetingApi().getGreeting()
                        .subscribeOn(Schedulers.io())
                        .map(data -> {
                            Logger.d("==greeting== 获取到我的greeting 结果 " + JSON.toJSONString(data));
                            List<GreetingInfo> greetingInfoList = new ArrayList<>();
                            if (data.getCode() == 200) {
                                List<GreetingInfoRequest> greetingRequestList = data.getData();
                                List<GreetingInfoRequest> newGreetingList = new ArrayList<>();
                                for (GreetingInfoRequest request : greetingRequestList) {
                                    GreetingInfo greetingInfo = mGreetingInfoBox.query()
                                            .equal(GreetingInfo_.resName, request.getResName())
                                            .build()
                                            .findFirst();
                                    if (greetingInfo != null) {
                                        greetingInfo.setGreetingId(request.getId());
                                        // Visibility follows the server flag, and sort is not
                                        // copied, so the local order stays as stored.
                                        greetingInfo.setVisible(request.isVisible());
                                        greetingInfo.setGv(request.getGv());
                                        if (request.getVoiceUrl() != null) {
                                            greetingInfo.setVoiceUrl(request.getVoiceUrl());
                                            greetingInfo.setLocalVoicePath(GreetingInfoUtil.downloadVoice(greetingInfo, PATH));
                                        }
                                        // Uses the same rule as the network fetch: only a null zip
                                        // path triggers a download, and a missing SEX skips the
                                        // unzip.
                                        if (greetingInfo.getLocalZipPath() == null) {
                                            String path = GreetingInfoUtil.downloadResource(greetingInfo);
                                            if (path != null) {
                                                greetingInfo.setLocalPath(path);
                                                //首先获取性别
                                                String sexStr= BooMojiApplication.getInstance().getLocalData().getString(Constant.SEX);
                                                if(sexStr!=null&&!"".equals(sexStr)){
                                                    int sex = Integer.parseInt(sexStr);
                                                    //解压
                                                    String zipPath = GreetingInfoUtil.unzipFile(path, UNZIP_PATH, sex);
                                                    if (zipPath != null) {
                                                        greetingInfo.setLocalZipPath(zipPath);
                                                    }
                                                }
                                            }

                                        }
                                        greetingInfoList.add(greetingInfo);
                                    } else {
                                        newGreetingList.add(request);
                                    }
                                }
                                if (greetingInfoList.size() > 0) {
                                    mGreetingInfoBox.put(greetingInfoList);
                                }
                            }
                            return greetingInfoList;
                        })
                        .subscribe(greetingInfoList -> {
                            Logger.d("==greeting== 资源更新成功");
                        }, throwable -> {
                            throwable.printStackTrace();
                            Logger.d("==greeting== 拉取数据出错");
                        })
        );
    }


    public void onStop() {
        // clear() disposes every pending load and refresh but keeps the composite usable, so a
        // later getGreetings still works.
        mCompositeDisposable.clear();
    }
}
