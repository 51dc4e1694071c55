/*
 * Presenter for the greeting option screen that keeps the local ObjectBox store of GreetingInfo
 * records in step with the remote greeting API and reports each outcome to the view. Every
 * operation runs its blocking work (queries, downloads, uploads, file copies) on the io scheduler
 * and delivers the result to the view on the Android main thread. All subscriptions go into one
 * shared CompositeDisposable. The create, update and delete paths change local records only after
 * the server answers code 200. createGreeting sends the voiceUrl already set on its GreetingInfo
 * argument, which the upload methods fill in from the upload response.
 */
package com.telmetia.boomoji.greeting.creation.option;

import android.util.Log;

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
import com.telmetia.boomoji.user.utils.LogOutUtils;
import com.telmetia.boomoji.utils.fileutils.DigestUtils;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.okgoutils.UploadUtil;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Each override starts one asynchronous job and returns at once; results reach the view only
 * through its show... success and failure callbacks.
 */
public class OptionPresenter extends OptionContract.Presenter {


    private final OptionContract.View mView;

    /**
     * Box from the application-wide BoxStore; it is queried and written from io threads in every
     * operation here.
     */
    private final Box<GreetingInfo> mGreetingInfoBox;

    /**
     * Holds every subscription started by this presenter, including the nested API call inside
     * createGreeting, so they can all be cleared together.
     */
    private final CompositeDisposable mCompositeDisposable;

    private final GreetingService mGreetingService;

    /**
     * Greeting audio directory, resolved once at construction; getAllGreetingInfo uses it as the
     * download target.
     */
    private String PATH;


    public OptionPresenter(OptionContract.View mView) {
        this.mView = mView;
        this.mGreetingInfoBox = BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingInfo.class);
        this.mCompositeDisposable = new CompositeDisposable();
        this.mGreetingService = new GreetingService();
        this.PATH = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getGreetingAudoPath();
    }

    /**
     * Loads visible greetings and makes sure each one with a voiceUrl has a playable local file.
     * It writes the records back and splits them with GreetingInfoUtil.spiltGreeting, then hands
     * the view only the entries whose isShow is true.
     */
    @Override
    protected void getAllGreetingInfo() {
        mCompositeDisposable.add(Observable.fromCallable(() -> {
            List<GreetingInfo> result = new ArrayList<>();
            // Only records with visible == true are considered; hidden records are neither
            // downloaded nor rewritten.
            List<GreetingInfo> greetingInfoList = mGreetingInfoBox.query().equal(GreetingInfo_.visible, true).build().find();
            for (GreetingInfo greetingInfo : greetingInfoList) {
                // Records without a voiceUrl have nothing to download and pass through unchanged.
                if (greetingInfo.getVoiceUrl() != null) {
                    if (greetingInfo.getLocalVoicePath() == null) {

                        greetingInfo.setLocalVoicePath(GreetingInfoUtil.downloadVoice(greetingInfo, PATH));

                    } else {
                        File file = new File(greetingInfo.getLocalVoicePath());
                        // Covers a stale path: if the record points to /dir/a.wav but that file
                        // was removed, downloadVoice runs again and its returned path replaces the
                        // old one.
                        if (!file.exists()) {

                            greetingInfo.setLocalVoicePath(GreetingInfoUtil.downloadVoice(greetingInfo, PATH));
                        }
                    }
                }
                result.add(greetingInfo);
            }
            // One bulk put persists any newly downloaded paths; records that were not downloaded
            // are written back unchanged.
            mGreetingInfoBox.put(result);
            return GreetingInfoUtil.spiltGreeting(result);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
                    // An empty result always shows the failure view; the stored sex value only
                    // decides whether an extra log line is written.
                    if (list.size() == 0) {
                        String sex = BooMojiApplication.getLocalData().getString(Constant.SEX);
                        if (sex != null && !"".equals(sex)) {
                            mView.showGreetingFailure();
                        } else {
                            Logger.d("==greeting== 得到性别不正确");
                            mView.showGreetingFailure();
                        }
                    } else {
                        // The view is given only the records flagged isShow; this list may be
                        // empty even when the split list is not.
                        List<GreetingInfo> greetingIn = new ArrayList<>();
                        for (GreetingInfo greeting : list) {
                            if (greeting.isShow()) {
                                greetingIn.add(greeting);
                            }
                        }
                        mView.showGreetingPanel(greetingIn);
                    }
                }
                , e -> {
                    e.printStackTrace();
                    mView.showGreetingFailure();
                    Logger.d("==greeting== 从数据库获取category 失败");
                }));
    }

    /**
     * Sends one update wrapped in a single-element list inside ResponseData. On code 200 it points
     * the matching local record at the new audio and copies the recording into the greeting audio
     * directory.
     */
    @Override
    protected void updateGreeting(GreetingInfoRequest param, GreetingInfo info, String localVoicePath) {
        ResponseData<List<GreetingInfoRequest>> paramData = new ResponseData<>();
        List<GreetingInfoRequest> pList = new ArrayList<>();
        pList.add(param);
        paramData.setData(pList);

        Logger.d("==greeting== 更新greeting 请求参数 " + JSON.toJSONString(paramData));

        mCompositeDisposable.add(mGreetingService.getGreetingApi().updateGreeting(paramData)
                .subscribeOn(Schedulers.io())
                .map(listResponseData ->
                {
                    if (listResponseData.getCode() == 200) {

                        // The local record is matched by greetingId against the request id; if
                        // none matches, the response still passes on, and with code 200 the view
                        // is shown as a success.
                        GreetingInfo query = mGreetingInfoBox.query().equal(GreetingInfo_.greetingId, param.getId()).build().findFirst();

                        if (query != null) {
                            query.setVoiceUrl(info.getVoiceUrl());

                            String localZipPath = query.getLocalZipPath();
                            File file = new File(localZipPath);
                            // The stored file is named after the record's zip file plus .wav, e.g.
                            // a zip path ending in hello.zip gives hello.zip.wav in the greeting
                            // audio directory.
                            String s = file.getName() + ".wav";

                            String newLocalPath = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getGreetingAudoPath() + s;
                            DevUtil.copyfile(new File(localVoicePath), new File(newLocalPath));
                            query.setLocalVoicePath(newLocalPath);

                            mGreetingInfoBox.put(query);
                            // The caller's info object also receives the new path, so
                            // showUpdateSuccess hands the view the copied file location.
                            info.setLocalVoicePath(newLocalPath);
                        }
                    }
                    // The response is passed on unchanged; a non-200 code skips all local changes
                    // and the subscriber shows the failure.
                    return listResponseData;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResponseData ->
                {
                    if (listResponseData.getCode() == 200) {
                        Logger.d("==greeting== 更新成功");
                        mView.showUpdateSuccess(info);
                    } else {
                        Logger.d("==greeting== 更新失败");
                        mView.showUpdateFailure();
                    }
                }, e -> {
                    Logger.d("==greeting== 更新失败");
                    mView.showUpdateFailure();
                }));
    }

    @Override
    protected void deleteGreeting(GreetingInfoRequest param) {
        List<GreetingInfoRequest> pList = new ArrayList<>();
        pList.add(param);
        ResponseData<List<GreetingInfoRequest>> paramData = new ResponseData<>();
        paramData.setData(pList);

        Logger.d("==greeting== 删除greeting 请求参数 " + JSON.toJSONString(paramData));

        // On code 200 the local audio file is deleted and the record is unlinked from the server,
        // but the record itself stays in the box.
        mCompositeDisposable.add(mGreetingService.getGreetingApi().deleteGreeing(paramData)
                .subscribeOn(Schedulers.io())
                .map(listResponseData -> {
                    if (listResponseData.getCode() == 200) {
                        GreetingInfo greetingInfo = mGreetingInfoBox.query().equal(GreetingInfo_.greetingId, param.getId()).build().findFirst();
                        if (greetingInfo != null) {

                            if (greetingInfo.getLocalVoicePath() != null) {
                                File file = new File(greetingInfo.getLocalVoicePath());
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            // Clearing voiceUrl and greetingId detaches the record; a later
                            // updateGreeting or deleteGreeting with the same id will no longer
                            // find it.
                            greetingInfo.setVoiceUrl(null);
                            greetingInfo.setLocalVoicePath(null);
                            greetingInfo.setGreetingId(null);
                            mGreetingInfoBox.put(greetingInfo);
                        }
                    }
                    return listResponseData;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResponseData ->
                {
                    if (listResponseData.getCode() == 200) {
                        Logger.d("==greeting== 删除成功");
                        mView.showDeleteSuccess();
                    } else {
                        Logger.d("==greeting== 删除失败");
                        mView.showDeleteFailure();
                    }
                }, e -> {
                    e.printStackTrace();
                    Logger.d("==greeting== 删除失败");
                    mView.showDeleteFailure();
                }));
    }

    /**
     * Uploads the recording at localPath and, on a usable reply, stores the returned URL and the
     * local path on param and persists it.
     */
    @Override
    protected void uploadVoice(GreetingInfo param, String localPath) {
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<GreetingInfo>) e -> {
            String md5 = DigestUtils.getFileMD5String(new File(localPath));
            File mSoundFile = new File(localPath);
            // A missing or zero-length file fails at once with IllegalArgumentException, which the
            // subscriber turns into showUploadVoiceFailure.
            if (mSoundFile.exists() && mSoundFile.length() > 0) {
                Log.e("uploadVoice====,", "uploadVoice===" + Constant.Uri_Upload_Video);
                String result = UploadUtil.uploadVoiceFile(mSoundFile, Constant.Uri_Upload_Video, md5);
                if (result != null) {
                    JSONObject object = new JSONObject(result);
                    Logger.d("==greeting== 上传Voice 结果---------- " + result);
                    // The reply must have a non-null "data" string, which is parsed again as JSON
                    // and must hold a non-empty "videoUrl". Each missing level emits
                    // IllegalArgumentException instead of a value.
                    if (!object.isNull("data")) {
                        String data = object.getString("data");
                        JSONObject jsonObject = new JSONObject(data);

                        if (!jsonObject.isNull("videoUrl")) {
                            String videoUrl = jsonObject.getString("videoUrl");
                            if (!videoUrl.equals("")) {
                                param.setLocalVoicePath(localPath);
                                param.setVoiceUrl(videoUrl);
                                // param is persisted before onNext, so the box already holds the
                                // voiceUrl when the view is notified.
                                mGreetingInfoBox.put(param);
                                e.onNext(param);
                                e.onComplete();
                            } else e.onError(new IllegalArgumentException());
                        } else e.onError(new IllegalArgumentException());
                    } else e.onError(new IllegalArgumentException());
                } else e.onError(new IllegalArgumentException());
            } else e.onError(new IllegalArgumentException());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> {
                    Logger.d("==greeting== 上传文件成功");
                    // The view receives the mutated param captured by this method rather than the
                    // emitted value; both are the same object.
                    mView.showUploadVoiceSuccess(param, localPath);
                }, e -> {
                    e.printStackTrace();
                    Logger.d("==greeting== 上传文件失败");
                    mView.showUploadVoiceFailure();
                }));
    }

    /**
     * Same upload and reply checks as uploadVoice, but the URL and path are only set on the
     * in-memory param; nothing is written to the box.
     */
    @Override
    protected void uploadTempVoice(GreetingInfo param, String localPath) {
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<GreetingInfo>) e -> {
            String md5 = DigestUtils.getFileMD5String(new File(localPath));
            File mSoundFile = new File(localPath);
            if (mSoundFile.exists() && mSoundFile.length() > 0) {
                String result = UploadUtil.uploadVoiceFile(mSoundFile, Constant.Uri_Upload_Video, md5);
                if (result != null) {
                    JSONObject object = new JSONObject(result);
                    Logger.d("==greeting== 上传Voice 结果---------- " + result);
                    LogUtil.e("send greeting 上传Voice 结果----------:" + result);
                    if (!object.isNull("data")) {
                        String data = object.getString("data");
                        JSONObject jsonObject = new JSONObject(data);

                        if (!jsonObject.isNull("videoUrl")) {
                            String videoUrl = jsonObject.getString("videoUrl");
                            if (!videoUrl.equals("")) {
                                param.setLocalVoicePath(localPath);
                                param.setVoiceUrl(videoUrl);
                                e.onNext(param);
                                e.onComplete();
                            } else e.onError(new IllegalArgumentException());
                        } else e.onError(new IllegalArgumentException());
                    } else e.onError(new IllegalArgumentException());
                } else e.onError(new IllegalArgumentException());
            } else e.onError(new IllegalArgumentException());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> {
                    Logger.d("==greeting== 上传文件成功");
                    mView.showUploadTempVoiceSuccess(param, localPath);
                }, e -> {
                    e.printStackTrace();
                    Logger.d("==greeting== 上传文件失败");
                    // Temporary uploads report failure through the same view callback as regular
                    // uploads.
                    mView.showUploadVoiceFailure();
                }));
    }


    /**
     * Works in two stages: first picks the next sort position from the local store, then sends the
     * create request and, on code 200, links the local record to the new server id.
     */
    @Override
    protected void createGreeting(GreetingInfo param, GreetingInfoRequest newRequest, String localPath) {
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<Integer>) e -> {
            // Only records that already have a voiceUrl count; sorted by sort descending, so the
            // first entry holds the highest value.
            List<GreetingInfo> find = mGreetingInfoBox.query().notNull(GreetingInfo_.voiceUrl).orderDesc(GreetingInfo_.sort).build().find();
            if (find.size() > 0) {
                // Next position is highest plus one, e.g. existing sorts 3 and 5 give 6; with no
                // such records the first greeting gets 1.
                e.onNext(find.get(0).getSort() + 1);
                e.onComplete();
            } else {
                e.onNext(1);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> {
                    // The request is built on the main thread once the sort value arrives, and
                    // then a second request is issued from inside this subscriber.
                    GreetingInfoRequest request = new GreetingInfoRequest();
                    request.setResName(param.getResName());
                    request.setVoiceUrl(param.getVoiceUrl());
                    request.setSort(i);
                    request.setVisible(true);
                    // A null id asks the server to create a new greeting; the id it assigns comes
                    // back in the response.
                    request.setId(null);
                    request.setShowName(param.getShowName());
                    request.setGv(param.getGv());

                    Logger.d("==greeting== 创建greeting 请求参数:" + JSON.toJSONString(request));

                    mCompositeDisposable.add(mGreetingService.getGreetingApi().createGreeting(request)
                            .subscribeOn(Schedulers.io())
                            .map(response -> {

                                // The empty string is the failure signal for the subscriber below;
                                // only a 200 response replaces it with the server id.
                                String greetingId = "";
                                if (response.getCode() == 200) {
                                    // The local record is found by uid, not greetingId, because it
                                    // has no server id before this call.
                                    GreetingInfo info = mGreetingInfoBox.query().equal(GreetingInfo_.uid, param.getUid()).build().findFirst();
                                    greetingId = response.getData().getId();
                                    info.setGreetingId(greetingId);
                                    info.setVisible(true);

                                    String localZipPath = info.getLocalZipPath();
                                    File file = new File(localZipPath);
                                    String s = file.getName() + ".wav";

                                    String newLocalPath = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getGreetingAudoPath() + s;
                                    DevUtil.copyfile(new File(localPath), new File(newLocalPath));
                                    info.setLocalVoicePath(newLocalPath);

                                    // The record keeps the same sort value that was sent to the
                                    // server.
                                    info.setSort(i);
                                    mGreetingInfoBox.put(info);
                                    Logger.d("==greeting== 创建完成的greeting id为 :" + greetingId);
                                } else if (response.getCode() == 401) {
                                    // A 401 reply calls LogOutUtils.getAuth and still returns the
                                    // empty id, so the view shows a failure.
                                    new LogOutUtils().getAuth();
                                }
                                return greetingId;
                            }).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                if (!s.equals(""))
                                    mView.showCreateSuccess();
                                else {
                                    mView.showCreateFailure();
                                    Logger.d("==greeting== 创建完失败 ");
                                }
                            }, e -> {
                                mView.showCreateFailure();
                                e.printStackTrace();
                                Logger.d("==greeting== 创建完失败 ");
                            }));
                }, e -> {
                    mView.showCreateFailure();
                    e.printStackTrace();
                }));

    }
}
