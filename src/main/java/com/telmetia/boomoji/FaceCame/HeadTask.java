/*
 * Renders a list of heads one after another on an io thread and tells a single listener when all
 * of them are done. doTask passes each HeadClass entry to createSequenceHigh. That method sends
 * render parameters to unityclass and blocks on the static lock OBJECT until BooMojiUnityPlus
 * reports the result or 30 seconds pass. Because OBJECT is static, renders from all HeadTask
 * instances run one at a time.
 */
package com.telmetia.boomoji.FaceCame;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.manager.taskmanager.ITask;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.unityclass;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadTask implements ITask {
  private static final Object OBJECT = new Object();
  /**
   * 30 seconds, in milliseconds, as Object.wait expects.
   */
  private static final long TIME_OUT = 30 * 1000;
  private static final String TAG = HeadTask.class.getSimpleName();
  private List<HeadClass> list;
  private TaskFinishListener taskFinishListener;
  private String mboudlePATH = "";
  private String msavePATH = "";
  private String photoName = "";

  public interface TaskFinishListener {
    void onFinish();
  }

  public HeadTask(List<HeadClass> list) {
    photoName = BooMojiApplication.getLocalData().getString(Constant.USER_SELFIE);
    this.list = list;
    msavePATH = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getheadpath() + "pic/";
  }

  /**
   * Holds only one listener; a second call replaces the first.
   */
  public void addTaskFinishListener(TaskFinishListener taskFinishListener) {
    this.taskFinishListener = taskFinishListener;
  }

  @Override
  public Disposable doTask() {
    // Entries render in turn on one io thread, because an Observable delivers its items serially.
    return Observable.fromIterable(list).map(requiredClass -> {
      createSequenceHigh(requiredClass.getBoundlePath(), requiredClass.getSavePath(), requiredClass.getUserPath());
      return requiredClass;
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
      Logger.e("HomeActivity", "hide-------ssssssss");
      if (taskFinishListener != null) {
        taskFinishListener.onFinish();
      }
    }).subscribe(new Consumer<HeadClass>() {
      @Override
      public void accept(HeadClass headClass) throws Exception {
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
      }
    });
  }

  // Asks Unity to render the head and blocks until the render callback fires or the timeout passes.
  private String createSequenceHigh(String path, String savePath, String jsonPath) {
    synchronized (OBJECT) {
      unityclass munityclass = unityclass.getMunityclass();
      // Without a unityclass instance nothing is rendered and savePath is returned at once.
      if (munityclass != null) {
        // Render request at 512 by 512 pixels, using the bundle at path and the settings at
        // jsonPath, with output saved to savePath.
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("jsonPath", jsonPath);
          jsonObject.put("bundlePath", path);
          jsonObject.put("savePath", savePath);
          jsonObject.put("renderWidth", 512);
          jsonObject.put("renderHeight", 512);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        munityclass.renderParamJsonStr(jsonObject.toString());
        final String[] arrayPath = new String[1];
        try {
          BooMojiUnityPlus.getInstance().addChangeListener(new BooMojiUnityPlus.IRenderMemojiPhoto() {
            @Override
            public void unityRenderMemojiPhotoResult(int ret, String bundlePath) {
              if (ret == 0) {
                arrayPath[0] = bundlePath;
                Logger.d("==facecamehead==   unityRenderMemojiPhotoResult " + bundlePath);
              } else {
                Logger.d("==facecamehead==   unityRenderMemojiPhotoResult " + bundlePath);
              }
              // A callback on another thread must take OBJECT, which this thread holds until wait
              // releases it, so that callback's notify is not lost.
              synchronized (OBJECT) {
                OBJECT.notify();
              }
            }
          });
          OBJECT.wait(TIME_OUT);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      // savePath is returned on success, on a non-zero ret, on timeout and on interruption alike.
      return savePath;
    }
  }
}
