/*
 * Downloads, unpacks and renders a list of face resources into per-user PNG images, one item at a
 * time on an RxJava io thread. doTask walks the list. startDownload either renders an already
 * unpacked bundle or first fetches and unzips it. createSequenceHigh hands the render to the Unity
 * bridge and blocks until the callback fires or five seconds pass. A listener is told about each
 * item and about the end of the list.
 */
package com.telmetia.boomoji.photo.tools;

import android.text.TextUtils;
import android.util.Log;

import com.telmetia.boomoji.Friends.friendhome.download.DownloadOkHttp;
import com.telmetia.boomoji.discover.sticker.tools.StickerHelper;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.manager.taskmanager.ITask;
import com.telmetia.boomoji.photo.FacePhotoModel;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.unityclass;
import com.mitanor.common.util.LogUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BoomojiPhotoTask implements ITask {
    private final List<FacePhotoModel> list;

    private static final long TIME_OUT = 5000;
    /**
     * Static, so every task instance shares this lock: renders across all tasks are serialized,
     * and the Unity callback notifies through it.
     */
    private static final Object OBJECT = new Object();

    private String muserJsonPath="";

    private String mboudlePath="";

    private String msavePath="";

    /**
     * Resolves the user's info JSON path and the PNG output folder once, so every item in the list
     * renders for the same user.
     */
    public BoomojiPhotoTask(List<FacePhotoModel> list, String imUserId) {
        this.list = list;
        BundlePathManager bundlePathManager = new BundlePathManager();
        muserJsonPath=bundlePathManager.getuserInfoPathNew(imUserId);
        mboudlePath = bundlePathManager.getUserPhotoPath();
        msavePath =  bundlePathManager.getUserExpression(imUserId);
    }

    private BoomojiPhotoTaskListener taskFinishListener;

    private Disposable disposable;

    public void addTaskFinishListener(BoomojiPhotoTaskListener listener) {
        this.taskFinishListener = listener;
    }

    @Override
    public Disposable doTask() {
        // Items run sequentially in one stream, so each download and render blocks the next; items
        // with no download URL are still passed to onItemback without rendering.
        disposable = Observable.fromIterable(list).subscribeOn(Schedulers.io()).map(itemObject -> {
            long startDownloadTime = System.currentTimeMillis();
            Logger.d("==facecamehead==   start downnnd ");
            if (itemObject.getDownloadUrl() != null) {
                Logger.d("==facecamehead==   start down1 ");
                startDownload(itemObject);
            }
            Logger.e("discover tab posititon 渲染 使用时间为 " + (System.currentTimeMillis() - startDownloadTime));
            return itemObject;
        }).doOnComplete(() -> {
            Logger.d("==facecamehead==   finish ");
            if (taskFinishListener != null) {
                taskFinishListener.onFinish();
            }
        }).subscribe(itemObject -> {
            LogUtil.e("itemback:   " + itemObject.getResName());
            Logger.d("==facecamehead==   imetmback:" + itemObject.getResName());
            if (taskFinishListener != null) {
                taskFinishListener.onItemback(itemObject);
            }
        }, e -> {
            Logger.d("==facecamehead==   error ");
        });

        return disposable;
    }

    public void startDownload(FacePhotoModel model) {
        // A non-empty resource path means the bundle is already unpacked, so the download is
        // skipped.
        if (!TextUtils.isEmpty(model.getResPath())){
            createSequenceHigh(model);
        }else {
            downloadfacePhoto(model);
        }

    }

    private void downloadfacePhoto(FacePhotoModel model){
        BundlePathManager bundlePathManager = new BundlePathManager();
        String s=model.getDownloadUrl();
        // The file name is the text after the last slash, e.g. a URL ending in /packs/face01.zip
        // saves as face01.zip.
        String fileName=s.substring(s.lastIndexOf("/") + 1);
        String outPath=bundlePathManager.getUserPhotoPath();
        String outPatharr=null;
        File zip = null;
        try {
            zip = DownloadOkHttp.getInstance().download(s, outPath, fileName, null);
        } catch (IOException e) {
            e.printStackTrace();
            // On a download or unzip failure the method returns early with the resource path unset
            // and no image rendered; doTask still emits the item.
            return;
        }
        String filepath=zip.getAbsolutePath();
        String outpath=bundlePathManager.getUserPhotoPath();
        try {
            // The bundle path is the unzip folder joined with the resource name; storing it on the
            // model lets a later startDownload on this model skip the download.
            outPatharr =  StickerHelper.unzipFile(filepath, outpath)+"/"+model.getResName()  ;

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }


        Log.d("downloadFaceMojis", "s: " + filepath +", outPath: "+ outpath+", unzipFilePath: " + outPatharr);
        model.setResPath(outPatharr);
        createSequenceHigh(model);
    }

    private void createSequenceHigh(FacePhotoModel model){
        synchronized (OBJECT){
        // The output is the save folder joined directly with the resource name and .png; an
        // existing file counts as already rendered and is not redone.
        File fileArr = new File(msavePath + model.getResName() + ".png");
        if (fileArr.exists()){
            return ;
        }

        unityclass munityclass=unityclass.getMunityclass();
        // Without a Unity instance nothing is rendered and there is no wait.
        if (munityclass!=null) {
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("jsonPath",muserJsonPath);
                jsonObject.put("bundlePath",model.getResPath());
                jsonObject.put("savePath",msavePath + model.getResName() + ".png");

                jsonObject.put("renderWidth",512);
                jsonObject.put("renderHeight",512);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            munityclass.renderParamJsonStr(jsonObject.toString());
            Logger.d("==facecamehead==   start ");
            final String[] arrayPath = new String[1];
            try {
                // The listener is registered after the render request, but its notify cannot come
                // too early: it needs OBJECT, which this thread holds until wait releases it.
                BooMojiUnityPlus.getInstance().addChangeListener(new BooMojiUnityPlus.IRenderMemojiPhoto() {
                    @Override
                    public void unityRenderMemojiPhotoResult(int result, String filePath) {
                        if (result == 0){
                            arrayPath[0] =filePath;
                            Logger.d("==facecamehead==   unityRenderMemojiPhotoResult "+ filePath);
                        } else {
                            Logger.d("==facecamehead==   unityRenderMemojiPhotoResult "+ filePath);
                        }

                        synchronized (OBJECT){
                            OBJECT.notify();
                        }
                    }
                });

                // wait for the render callback, at most TIME_OUT ms
                OBJECT.wait(TIME_OUT);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        }
    }

    public interface BoomojiPhotoTaskListener {

        void onFinish();

        void onItemback(FacePhotoModel itemObject);

    }
}
