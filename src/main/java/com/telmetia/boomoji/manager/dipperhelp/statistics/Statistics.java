/*
 * Keeps one statistics record per app session, stores it with ObjectBox and uploads it to the
 * statistics server. Public calls only post messages to a single background HandlerThread, so
 * record creation, event and cookie updates and foreground/background handling run one at a time,
 * in posting order, on that thread. Uploads run on RxJava's io scheduler. A foreground message
 * first resends stored records, then creates a new record and sends it once. A background message
 * closes the session and sends it again, and the stored record is deleted only when the server
 * answers "ok".
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.AppModel;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.DeviceModel;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.SessionModel;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.StatisticsModel;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.UserModel;
import com.telmetia.boomoji.manager.dipperhelp.statistics.net.RetryWithDelay;
import com.telmetia.boomoji.manager.dipperhelp.statistics.net.StatisticsService;
import com.telmetia.boomoji.manager.dipperhelp.statistics.util.LocationUtils;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class Statistics {

    /**
     * Message codes that handleMessage dispatches on; the constructor queues
     * HANDLER_INIT_STATISTICS first, so it is handled before any later message.
     */
    private static final int HANDLER_INIT_STATISTICS = 0;
    private static final int HANDLER_ADD_EVENT = 1;
    private static final int HANDLER_ENTER_FOREGROUND = 2;
    private static final int HANDLER_ENTER_BACKGROUND = 3;
    private static final int HANDLER_UPDATE_COOKIE = 4;

    /**
     * The current session's record. It is replaced on each foreground message and is null until
     * the first one. getResult and updateOnBackPress also read it from the caller's thread.
     */
    private StatisticsModel mModel;
    private StatisticsHandler mStatisticsHandler;
    private StatisticsService mStatisticsService;
    private BoxStore mBoxStore;
    private static final String TAG = "Statistics";

    /**
     * Lazily created singleton; instance() is synchronized so only one instance, and so one worker
     * thread, is created.
     */
    private static Statistics sHolder;
    private Context mContext = null;

    public static synchronized Statistics instance() {
        if (sHolder == null) {
            sHolder = new Statistics();
        }
        return sHolder;
    }

    /**
     * The constructor starts the worker, so the first instance() call spawns the thread.
     */
    private Statistics() {
        initThreadHandler();
    }

    /**
     * The thread is started before getLooper so its looper exists. Queuing init first means
     * mStatisticsService is built before any foreground or background message uses it.
     */
    private void initThreadHandler() {
        HandlerThread handlerThread = new HandlerThread("StatisticsWorker");
        handlerThread.start();
        mStatisticsHandler = new StatisticsHandler(handlerThread.getLooper());
        Message message = mStatisticsHandler.obtainMessage(HANDLER_INIT_STATISTICS);
        mStatisticsHandler.sendMessage(message);
    }

    public void doEnterForeground(){
        Message message = mStatisticsHandler.obtainMessage(HANDLER_ENTER_FOREGROUND);
        mStatisticsHandler.sendMessage(message);
    }

    public void doEnterBackground(){
        Message message = mStatisticsHandler.obtainMessage(HANDLER_ENTER_BACKGROUND);
        mStatisticsHandler.sendMessage(message);
    }

    /**
     * The map object itself is queued, not a copy. handleMessage casts it to Map<String,Object>,
     * which works because generic types are erased at run time.
     */
    public void addEvent(Map<String, String> event){
        Message message = mStatisticsHandler.obtainMessage(HANDLER_ADD_EVENT, event);
        mStatisticsHandler.sendMessage(message);
    }

    public void addCookie(Map<String, Object> cookie){
        Message message = mStatisticsHandler.obtainMessage(HANDLER_UPDATE_COOKIE, cookie);
        mStatisticsHandler.sendMessage(message);
    }

    /**
     * Turns a record into the upload JSON text through StatisticsResult.transform and returns null
     * when that returns null.
     */
    private String trasform(StatisticsModel statisticsModel){
        StatisticsResult statisticsResult = StatisticsResult.transform(statisticsModel);
        if (statisticsResult == null){
            return null;
        }

        return statisticsResult.toString();
    }

    /**
     * Sends the newly created record, and only when AppUtil.getGoogleVersion is true for the app
     * context. The result is ignored and the stored record stays in the box on success or failure,
     * so the background upload or a later checkOldInfo sends it again.
     */
    public void enterForegroundUpload(final StatisticsModel statisticsModel){
        if (statisticsModel == null){
            return;
        }
         if (AppUtil.getGoogleVersion(BooMojiApplication.getAppContext ())){
        Observable.just(statisticsModel)
                .map(new Function<StatisticsModel, String>() {
                    @Override
                    public String apply(@NonNull StatisticsModel statisticsModel) throws Exception {
                        return trasform(statisticsModel);
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        return filter(s);
                    }
                })
                .flatMap(new Function<String, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(@NonNull String json) throws Exception {
                        return mStatisticsService.uploadStatisticsInfo(json);
                    }
                })
                .map(new Function<JSONObject, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull JSONObject jsonObject) throws Exception {
                        // A response counts as success only when its "code" field equals "ok"; any
                        // other code gives false.
                        return "ok".equals(jsonObject.getString("code"));
                    }
                })
                .retryWhen(new RetryWithDelay(3, 1000))
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    }

    /**
     * Sends the closed session. On true, the record and its app, device, session and user rows are
     * removed in one ObjectBox transaction, so none is left half deleted. On false or an error,
     * the session gets status 2 and is saved, so checkOldInfo resends it on the next foreground.
     */
    public void enterBackgroundUpload(final StatisticsModel statisticsModel){
        if (statisticsModel == null){
            return;
        }
        if (AppUtil.getGoogleVersion(BooMojiApplication.getAppContext ())){
        Observable.just(statisticsModel)
                .map(new Function<StatisticsModel, String>() {
                    @Override
                    public String apply(@NonNull StatisticsModel statisticsModel) throws Exception {
                        return trasform(statisticsModel);
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        return filter(s);
                    }
                })
                .flatMap(new Function<String, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(@NonNull String json) throws Exception {
                        return mStatisticsService.uploadStatisticsInfo(json);
                    }
                })
                .map(new Function<JSONObject, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull JSONObject jsonObject) throws Exception {
                        return "ok".equals(jsonObject.getString("code"));
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        onUploadFailed(statisticsModel);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        if(aBoolean){
                            mBoxStore.runInTx(() -> {
                                mBoxStore.boxFor(StatisticsModel.class).remove(statisticsModel);
                                mBoxStore.boxFor(AppModel.class).remove(statisticsModel.appModelToOne.getTargetId());
                                mBoxStore.boxFor(DeviceModel.class).remove(statisticsModel.deviceModelToOne.getTargetId());
                                mBoxStore.boxFor(SessionModel.class).remove(statisticsModel.sessionModelToOne.getTargetId());
                                mBoxStore.boxFor(UserModel.class).remove(statisticsModel.userModelToOne.getTargetId());
                            });
                        } else {
                            onUploadFailed(statisticsModel);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    }

    // 上传旧的上报统计数据
    public void oldInfoUpload(final StatisticsModel statisticsModel){
        // Resends a record left in the box, under the same getGoogleVersion check and with the
        // same delete-on-"ok" and mark-on-failure handling as the background upload.
        if (statisticsModel == null){
            return;
        }
        if (AppUtil.getGoogleVersion(BooMojiApplication.getAppContext ())){
        Observable.just(statisticsModel)
                .filter(new Predicate<StatisticsModel>() {
                    @Override
                    public boolean test(@NonNull StatisticsModel statisticsModel1) throws Exception {
                        // Skips the record that is still mModel while its session status is 0;
                        // every other stored record passes. handlerEnterForeground calls this
                        // before it replaces mModel, so mModel here is the previous session's
                        // record. For example, a previous record with id 7 and status 1 is resent,
                        // while id 7 with status 0 is skipped.
                        return mModel == null || mModel.id != statisticsModel.id || 0 != statisticsModel.sessionModelToOne.getTarget().getSessionStatus();
                    }
                })
                .map(new Function<StatisticsModel, StatisticsModel>() {
                    @Override
                    public StatisticsModel apply(@NonNull StatisticsModel statisticsModel1) throws Exception {
                        // Sets session status 2 on the in-memory session before serializing, so
                        // the uploaded JSON carries it. The box itself is not updated here.
                        if (2 != statisticsModel1.sessionModelToOne.getTarget().getSessionStatus()){
                            statisticsModel1.sessionModelToOne.getTarget().setSessionStatus(2);
                        }
                        return statisticsModel1;
                    }
                })
                .map(new Function<StatisticsModel, String>() {
                    @Override
                    public String apply(@NonNull StatisticsModel statisticsModel1) throws Exception {
                        return trasform(statisticsModel1);
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        return filter(s);
                    }
                })
                .flatMap(new Function<String, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(@NonNull String json) throws Exception {
                        return mStatisticsService.uploadStatisticsInfo(json);
                    }
                })
                .map(new Function<JSONObject, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull JSONObject jsonObject) throws Exception {
                        return "ok".equals(jsonObject.getString("code"));
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        onUploadFailed(statisticsModel);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        if (aBoolean){
                            mBoxStore.runInTx(() -> {
                                mBoxStore.boxFor(StatisticsModel.class).remove(statisticsModel);
                                mBoxStore.boxFor(AppModel.class).remove(statisticsModel.appModelToOne.getTargetId());
                                mBoxStore.boxFor(DeviceModel.class).remove(statisticsModel.deviceModelToOne.getTargetId());
                                mBoxStore.boxFor(SessionModel.class).remove(statisticsModel.sessionModelToOne.getTargetId());
                                mBoxStore.boxFor(UserModel.class).remove(statisticsModel.userModelToOne.getTargetId());
                            });
                        } else {
                            onUploadFailed(statisticsModel);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    }

    /**
     * Logs the JSON, then drops session_info.end_time when it equals 0; for example
     * {"session_info":{"end_time":0}} is sent as {"session_info":{}}. When session_info is absent
     * the text passes through unchanged apart from re-serialization.
     */
    private String filter(String s){
        Log.d("Statistics", s);
        JSONObject json = JSON.parseObject(s);
        JSONObject sessionJson = json.getJSONObject("session_info");
        if (sessionJson != null && 0 == sessionJson.getLong("end_time")){
            sessionJson.remove("end_time");
        }
        return json.toJSONString();
    }

    /**
     * Loads every stored record and starts one oldInfoUpload for each; the uploads run
     * independently on the io scheduler.
     */
    private void checkOldInfo(){
        Query<StatisticsModel> statisticsModelQuery = mBoxStore.boxFor(StatisticsModel.class).query().build();
        List<StatisticsModel> modelList = statisticsModelQuery.find();
        if(modelList != null && modelList.size() > 0){
            for (StatisticsModel statisticsModel:modelList){
                oldInfoUpload(statisticsModel);
            }
        }
    }

    /**
     * Handled first on the worker thread, so later handlers can use the service.
     */
    private void handlerInitStatistics(){
        mStatisticsService = new StatisticsService();
    }

    /**
     * Events that arrive before the first foreground message are dropped because there is no
     * record yet; null or empty maps are also dropped. The whole record is saved after each event.
     */
    private void handlerAddEvent(Map<String, Object> event){
        if (event != null && !event.isEmpty() && mModel != null){
            mModel.addEvent(event);
            mBoxStore.boxFor(StatisticsModel.class).put(mModel);
        }
    }

    /**
     * Only the record's device model is saved after addCookie, not the whole record.
     */
    private void handlerAddCookie(Map<String, Object> cookie){
        if (cookie != null && !cookie.isEmpty() && mModel != null){
            mModel.addCookie(cookie);
            mBoxStore.boxFor(DeviceModel.class).put(mModel.deviceModelToOne.getTarget());
        }
    }

    /**
     * The order matters. Old records are checked while mModel still holds the previous session's
     * record, so that record is resent only if its session status isn't 0. A new record then
     * replaces it.
     */
    private void handlerEnterForeground(){
        Log.d(TAG, "handlerEnterForeground");
        checkOldInfo();
        if (mModel != null){
            mModel = null;
        }
        mModel = StatisticsModel.create();
        // Location is optional: when showLocation returns null, the user's coordinates stay as
        // StatisticsModel.create left them.
        Location location= LocationUtils.getInstance(PreferenceManager.mContext).showLocation();
        if(location != null){
            mModel.userModelToOne.getTarget().setLatitude(location.getLatitude());
            mModel.userModelToOne.getTarget().setLongitude(location.getLongitude());
        }
        // Saved before the upload, so a failed or unfinished upload still leaves it for
        // checkOldInfo.
        mBoxStore.boxFor(StatisticsModel.class).put(mModel);
        enterForegroundUpload(mModel);
    }

    /**
     * Does nothing until a foreground message has created a record. The user, session and cookie
     * data are refreshed and saved first, so both the box and the sent record carry status 1 and
     * the end time.
     */
    private void handlerEnterBackfround(){
        if (mModel != null){
            Log.d(TAG, "handlerEnterBackfround");
            updateUserInfo();
            updateSessionStatus();
            updateCookieInfo();
            enterBackgroundUpload(mModel);
        }
    }

    /**
     * Must be called before the first foreground message is handled, because that handler and the
     * later ones that touch mModel use mBoxStore.
     */
    public void init(Context context, BoxStore boxStore){
        mContext = context;
        mBoxStore = boxStore;
    }

    /**
     * Serializes the current record on the caller's thread.
     */
    public String getResult(){
        return trasform(mModel);
    }

    /**
     * Status 2 marks a record whose upload failed or was resent. A record with no session leaves
     * the box unchanged.
     */
    private void onUploadFailed(StatisticsModel statisticsModel) {
        SessionModel sessionModel = statisticsModel.sessionModelToOne.getTarget();
        if (sessionModel != null) {
            sessionModel.setSessionStatus(2);
            mBoxStore.boxFor(SessionModel.class).put(sessionModel);
        }
    }
    private void updateUserInfo(){
        UserModel userModel = mModel.userModelToOne.getTarget();
        if (userModel != null){
            userModel.initUserInfo();
            mBoxStore.boxFor(UserModel.class).put(userModel);
        }
    }

    private void updateCookieInfo(){
        DeviceModel deviceModel = mModel.deviceModelToOne.getTarget();
        if (deviceModel != null){
            deviceModel.updateCookieInfo();
            mBoxStore.boxFor(DeviceModel.class).put(deviceModel);
        }
    }

    /**
     * Closes the session with status 1 and the current time as its end time, then saves it.
     */
    private void updateSessionStatus(){
        SessionModel sessionModel = mModel.sessionModelToOne.getTarget();
        if (sessionModel != null){
            sessionModel.setSessionStatus(1);
            sessionModel.setEndTime(System.currentTimeMillis());
            mBoxStore.boxFor(SessionModel.class).put(sessionModel);
        }
    }

    /**
     * Runs on the caller's thread, not the worker. It saves the closed session, user and cookie
     * data without uploading.
     */
    public void updateOnBackPress(){
        updateSessionStatus();
        updateUserInfo();
        updateCookieInfo();
    }

    /**
     * Bound to the worker's looper, so messages are handled one at a time in the order they were
     * sent.
     */
    public class StatisticsHandler extends Handler {

        public StatisticsHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Message codes other than these five are ignored.
            switch (msg.what) {
                case HANDLER_INIT_STATISTICS:
                    handlerInitStatistics();
                    break;
                case HANDLER_ENTER_FOREGROUND:
                    handlerEnterForeground();
                    break;
                case HANDLER_ADD_EVENT:
                    handlerAddEvent((Map<String, Object>) msg.obj);
                    break;
                case HANDLER_UPDATE_COOKIE:
                    handlerAddCookie((Map<String, Object>) msg.obj);
                    break;
                case HANDLER_ENTER_BACKGROUND:
                    handlerEnterBackfround();
                    break;
            }
        }
    }
}
