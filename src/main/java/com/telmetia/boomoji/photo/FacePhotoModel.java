/*
 * Holds one face expression resource: server metadata, local file paths, a sort order, a lock type
 * and a selection flag. The two map methods build these from FaceModel objects and copy only
 * download URL, id, name, order, lock type and version. Id, resPath and imagePath stay at 0 or
 * null and issel stays false until set later. Id has package access so the store's cursor and id
 * getter in this package can read and write it directly.
 */
package com.telmetia.boomoji.photo;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.photo.data.model.FaceModel;

import java.util.ArrayList;
import java.util.List;

public class FacePhotoModel {
    /**
     * 0 until the object is first stored; FacePhotoModelCursor.put writes the assigned id back
     * here, and a nonzero value makes later puts update that record.
     */
    long Id;
    private String resId;
    private String resName;
    private String version;
    private String downloadUrl;
    private String resPath;
    private String imagePath;
    private long order;
    private int lockType;
    /**
     * Stored with the entity and read by ExpressionAdapter to show or hide a row's selection mark.
     */
    private boolean issel = false;

    public boolean isIssel() {
        return issel;
    }

    public void setIssel(boolean issel) {
        this.issel = issel;
    }

    public static FacePhotoModel map(FaceModel model) {
        FacePhotoModel facePhotoModel = new FacePhotoModel();
        // The URL comes from getAndroidDownlondUrl, and the version from getResVersion.
        facePhotoModel.setDownloadUrl(model.getAndroidDownlondUrl());
        facePhotoModel.setResId(model.getResId());
        facePhotoModel.setResName(model.getResName());
        facePhotoModel.setOrder(model.getOrder());
        facePhotoModel.setLockType(model.getLockType());
        facePhotoModel.setVersion(model.getResVersion());
        return facePhotoModel;
    }

    /**
     * Output keeps the input order with one model per element; an empty list gives an empty list,
     * and a null list throws NullPointerException in the loop.
     */
    public static List<FacePhotoModel> map(List<FaceModel> faceModels) {
        List<FacePhotoModel> faceModelList = new ArrayList<>();
        for (FaceModel model : faceModels) {
            faceModelList.add(map(model));
        }
        return faceModelList;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getResPath() {
        return resPath;
    }

    public void setResPath(String resPath) {
        this.resPath = resPath;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    @Override
    public String toString() {
        // fastjson builds the text from the getters, so all public properties, including the
        // selection flag, appear in log output.
        return JSON.toJSONString(this);
    }
}
