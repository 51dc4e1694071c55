/*
 * Checks whether the local data needed to show a character is in place. The checks are: stored
 * face photos exist; stored characters exist and their default bundles are on disk; and the
 * user-info JSON's parts resolve to stored characters with existing bundles. Judge runs these
 * three checks in that order and stops with false at the first failure. Later checks are then
 * skipped, along with the selections the last check saves to local data. All lookups go through
 * the application's ObjectBox store, which must be open when an instance is built.
 */
package com.telmetia.boomoji.home.tools;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.database.CharacterLocalData;
import com.telmetia.boomoji.character.database.CharacterLocalData_;
import com.telmetia.boomoji.character.database.CharacterTypeLocalData;
import com.telmetia.boomoji.character.database.CharacterTypeLocalData_;
import com.telmetia.boomoji.discover.sticker.tools.BoomojiDownloadUtil;
import com.telmetia.boomoji.home.userjson.Jsonclass;
import com.telmetia.boomoji.home.userjson.Jsonparameter;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.photo.FacePhotoModel;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JudgeLocalData {
    private BoxStore mBoxStore;
    /**
     * Filled by judgeFacePhoto with every stored face photo; it stays null until Judge has run.
     */
    private List<FacePhotoModel> facePhotoModelList=null;
    private Box<CharacterLocalData> mCharacterLocalDataBox;
    private Box<CharacterTypeLocalData> mCharacterTypeLocalDataBox;
    public JudgeLocalData(){
        mBoxStore = BooMojiApplication.getInstance().getBoxStore();
        mCharacterLocalDataBox = BooMojiApplication.getInstance().getBoxStore()
                .boxFor(CharacterLocalData.class);
        mCharacterTypeLocalDataBox = BooMojiApplication.getInstance().getBoxStore()
                .boxFor(CharacterTypeLocalData.class);
    }
    /**
     * Returns true only when all three checks pass; each failure is logged with the name of the
     * failing check.
     */
    public boolean Judge(){
        LOGUtils.LOGD("===JudgeLocalData=== Start");
        if(!judgeFacePhoto()){
            LOGUtils.LOGD("===JudgeLocalData=== judgeFacePhoto :"+false);
            return false;
        }
        if(!JudgeCharacter()){
            LOGUtils.LOGD("===JudgeLocalData=== JudgeCharacter :"+false);
            return false;
        }
        if(!JudgeLocaluserInfo()){
            LOGUtils.LOGD("===JudgeLocalData=== JudgeLocaluserInfo :"+false);
            return false;
        }

        return true;
    }

    private boolean judgeFacePhoto(){
        LOGUtils.LOGD("===JudgeLocalData=== judgeFacePhoto");
        Box<FacePhotoModel> facePhotoModelBox = mBoxStore.boxFor(FacePhotoModel.class);
        facePhotoModelList = facePhotoModelBox.getAll();
        if(facePhotoModelList == null || facePhotoModelList.size() <= 0 ){
            return false;
        }
        return true;
    }
    private boolean JudgeCharacter(){
        LOGUtils.LOGD("===JudgeLocalData=== JudgeCharacter");
        // An empty character table fails at once, before any bundle file is looked at.
        List<CharacterLocalData> mList = mCharacterLocalDataBox.getAll();
        if(mList==null||mList.size()<=0){
            return false;
        }
        return judgeCharacterRes();
    }

    /**
     * For each category "1" type, looks up default characters with the same u3dType and gender.
     * Returns false if any such character that has a gender has an empty bundle path or no bundle
     * file on disk. Otherwise, including with no matching type or character, it returns true.
     */
    private boolean judgeCharacterRes(){
        LOGUtils.LOGD("===JudgeLocalData=== JudgeCharacter judgeCharacterRes");
        Query<CharacterTypeLocalData> characterTypeLocalDataQuery=mCharacterTypeLocalDataBox.query()
                .equal(CharacterTypeLocalData_.categoryType,"1").build();
        List<CharacterTypeLocalData> mTypeList=characterTypeLocalDataQuery.find();
        for(CharacterTypeLocalData mTypeItem:mTypeList){
            Query<CharacterLocalData> characterLocalDataQuery=mCharacterLocalDataBox.query()
                    .equal(CharacterLocalData_.isDefault, 1)
                    .equal(CharacterLocalData_.u3dType, mTypeItem.getU3dType())
                    .equal(CharacterLocalData_.gender, mTypeItem.getGender())
                    .build();
            List<CharacterLocalData> characterLocalList=characterLocalDataQuery.find();
            for(CharacterLocalData characterLocalData:characterLocalList){
                BoomojiDownloadUtil mDownloadUtil=new BoomojiDownloadUtil();
                String sex = characterLocalData.getGender();
                if (sex == null || "".equals(sex)) {
                    Logger.d("==character== 下载文件出错 ，性别不详");
                    continue;
                }
                String userName = characterLocalData.getResName() + "_" + characterLocalData.getResVersion() + "_" + sex + "_android";
                String urlTree = "http://cdn.example/srcfile/";
                String downloadUrl = urlTree + userName;
                Logger.d("==character== 获取下载文件地址路径 ==11111" + downloadUrl);


                String path = characterLocalData.getLocalBundlePath();
                // Both the path string and the file on disk are checked.
                if(path==null||path.length()==0){
                    return false;
                }
                if(!new File(path).exists()){
                    return false;
                }
                // Goes on to the next character, so later types are examined too.
                continue;
            }
        }
        return true;
    }

    /**
     * Reads the user-info JSON from the path given by BundlePathManager and checks each of its
     * parameters against stored characters of the file's gender. A missing or unreadable file
     * leaves currentJson empty, Gson returns null for empty input, and the method returns false.
     */
    private boolean JudgeLocaluserInfo(){
        LOGUtils.LOGD("===JudgeLocalData=== JudgeLocaluserInfo");
        UserJsonRepository mRepository=new UserJsonRepository();
        BundlePathManager mBundlePathManager=new BundlePathManager();
        String infoPath=mBundlePathManager.getuserInfoPathNew();
        FileInputStream infoStream = null;
        String currentJson="";
        try {
            infoStream = new FileInputStream(infoPath);
            int fsize = infoStream.available();
            // The buffer is sized with available() and filled with a single read call, then
            // decoded as UTF-8.
            byte[] buffer = new byte[fsize];
            infoStream.read(buffer);
            currentJson = new String(buffer, "UTF-8");
            Logger.d( "==currentJson=="+currentJson);
            infoStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson mGson=new Gson();
        Jsonclass mCurrentJsonclass=mGson.fromJson(currentJson,Jsonclass.class);
        if(mCurrentJsonclass==null){
            return false;
        }
        String gender = mCurrentJsonclass.getGender();
        // A missing gender falls back to "0", so the queries below still compare against a value.
        if (gender == null || "".equals(gender)) {
            gender="0";
        }
        List<String> characterId = new ArrayList<>();
        List<Jsonparameter> jsonparameters = new ArrayList<>();
        for(int i=0;i<mCurrentJsonclass.getParameters().size();i++){
            Jsonparameter jsonparameter=(Jsonparameter)mCurrentJsonclass.getParameters().get(i);
            Logger.d( "==jsonparameter=="+ JSON.toJSONString(jsonparameter));

            Query<CharacterLocalData> characterLocalDataQuery=mCharacterLocalDataBox.query()
                    .equal(CharacterLocalData_.gender, gender)
                    .equal(CharacterLocalData_.u3dType,jsonparameter.getType())
                    .equal(CharacterLocalData_.resName,jsonparameter.getName()==null?"":jsonparameter.getName())
                    .build();
            List<CharacterLocalData> mList=characterLocalDataQuery.find();
            if(mList.size()>0){
                CharacterLocalData characterLocalData=(CharacterLocalData)mList.get(0);
                // The first match's uid is saved under "selected_<gender>_<u3dType>"; for gender
                // "1" and u3dType T the key is "selected_1_T". This is written even if a later
                // parameter makes the method return false.
                BooMojiApplication.getLocalData().setString(
                        "selected_" + characterLocalData.getGender() + "_"
                                + characterLocalData.getU3dType(), characterLocalData.getUid());
                // Only category "1" parts need a bundle on disk: a null path, or a path with no
                // file, fails the check. Parameters with no stored match are passed over.
                if(characterLocalData.getCategoryType().equals("1"))
                {
                    String path=characterLocalData.getLocalBundlePath();
                    if(path==null)
                        return false;
                    else if(!new File(path).exists())
                        return false;
                }
            }

        }
        return true;
    }
}
