/*
 * Gives callers the face resource list and the version check, and sends both network calls through
 * its own FacePhotoService. The list is converted to FacePhotoModel items. The version response is
 * reduced to one integer, and as a side effect the check type for the running app version is saved
 * to preferences.
 */
package com.telmetia.boomoji.photo.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.photo.FacePhotoModel;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.generalutils.AppUtil;

import io.reactivex.Observable;

import java.util.List;

public class FacePhotoDataManager {

    private FacePhotoService mService = new FacePhotoService();


    public Observable<List<FacePhotoModel>>  getFaceList(){
        return mService.getFaceList().map(
                faceModels -> FacePhotoModel.map(faceModels));
    }

    public Observable<Integer> checkVersion(){
        // The check type is saved before the version is read, so it is stored on every emission,
        // including when the response has no version key and -1 is returned.
        return mService.checkVersion().map(jsonObject ->{
            saveCheckType(jsonObject);
            if(jsonObject.containsKey("version")){
                return jsonObject.getIntValue("version");
            }else{
                return new Integer(-1);
            }
        });
    }

    /**
     * Looks under sub.android for the first entry whose version string equals the installed app's
     * version name and stores its type; with no sub key or no match, nothing is saved.
     */
    private void saveCheckType(JSONObject jsonObject){
        if(jsonObject.containsKey("sub")) {
            JSONObject object = jsonObject.getJSONObject("sub");
            JSONArray jsonArray = object.getJSONArray("android");
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject object1 = jsonArray.getJSONObject(i);
                if (AppUtil.getVersionName(BooMojiApplication.getAppContext()).equals(object1.getString("version"))) {
                    int type = object1.getIntValue("type");
                    PreferenceManager.getInstance().setSubCheckType(type);
                    break;
                }
            }
        }
    }

}
