/*
 * Fetches the profile photo list from the server group by group, merges it with the stored rows
 * and replaces the stored table, then reports to one held callback. fetchDatas runs the whole
 * fetch on an io thread. updateOrInsert is called only after every group has succeeded, so a
 * failure leaves the stored rows untouched. fetchDatas, addCallback and error share the same
 * callback field.
 */
package com.telmetia.boomoji.Profile.ProfilePhoto;

import android.content.Context;
import android.text.TextUtils;

import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfilePhoteService;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.SelfieInfo;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * One instance per process. Keeps the profile photos (ProfileModel: the "Profilephoto" and
 * "doubleframe" groups) in step with the server. A photo keeps its downloaded files while its
 * version is unchanged; only photos with a download url are kept.
 */
public class StoreProfilePhoteDelegate {

    /**
     * Fetched in this order, so the stored list holds the first group's photos before the
     * second's.
     */
    private static final String[] TYPES = {"Profilephoto", "doubleframe"};

    private static StoreProfilePhoteDelegate sHolder;
    private final ProfilePhoteService mService = new ProfilePhoteService();
    private ProfilePhotoCallback mCallback;

    public static synchronized StoreProfilePhoteDelegate instance(Context ctx) {
        if (sHolder == null) {
            sHolder = new StoreProfilePhoteDelegate();
        }
        return sHolder;
    }

    private StoreProfilePhoteDelegate() {
    }

    /**
     * Only one callback is held, so this replaces any earlier one.
     */
    public void addCallback(ProfilePhotoCallback cb) {
        mCallback = cb;
    }

    /**
     * Fetches on an io thread. The given callback, when not null, replaces the held one; the held
     * one hears the result.
     */
    public void fetchDatas(ProfilePhotoCallback callback) {
        if (callback != null) {
            mCallback = callback;
        }
        Schedulers.io().scheduleDirect(() -> {
            List<ProfileModel> models = new ArrayList<>();
            try {
                for (String type : TYPES) {
                    Response<SelfieInfo> response = mService.getApi().getUserSelfie(3, "android", "boomoji", type).execute();
                    // One failed group fails the whole fetch: the photos already gathered are
                    // dropped and OnFailed is called.
                    if (!response.isSuccessful() || response.body() == null || response.body().getCode() != 200) {
                        error("code " + response.code());
                        return;
                    }
                    // A null data list or info list throws inside the try and is reported through
                    // error.
                    for (SelfieInfo.Info info : response.body().getData()) {
                        for (ProfileModel model : info.getInfo()) {
                            if (model.getDownloadUrl() != null) {
                                // Each model takes the type of the group it came in, which
                                // ProfileStickerTask uses with the download url to find the row.
                                model.setType(info.getType());
                                models.add(model);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                error(e.getMessage());
                return;
            }
            updateOrInsert(models);
            Logger.d("==profile== 拉取成功 " + models.size());
            if (mCallback != null) {
                // The list handed over is the one just stored, so each model now carries its
                // profileId and any carried-over local fields.
                mCallback.OnSuccess(models);
            }
        });
    }

    private void updateOrInsert(List<ProfileModel> models) {
        BoxStore boxStore = BooMojiApplication.getInstance().getBoxStore();
        boxStore.runInTx(() -> {
            Box<ProfileModel> box = boxStore.boxFor(ProfileModel.class);
            List<ProfileModel> olds = box.getAll();
            for (ProfileModel model : models) {
                for (ProfileModel old : olds) {
                    // Local paths and status carry over only when the uid is non-empty and equal
                    // and resVersion is the same. For example, uid a stored at version 2 with
                    // status 4 and fetched at version 3 keeps only what was parsed, without the
                    // old paths.
                    if (!TextUtils.isEmpty(model.getId()) && model.getId().equals(old.getId())
                            && model.getResVersion() == old.getResVersion()) {
                        model.setLocalPath(old.getLocalPath());
                        model.setLocalZipPath(old.getLocalZipPath());
                        model.setLocalGifPath(old.getLocalGifPath());
                        model.setLocalSequencePath(old.getLocalSequencePath());
                        model.setFirstSequencePath(old.getFirstSequencePath());
                        model.setStatus(old.getStatus());
                    }
                }
            }
            // Rows absent from the new list are deleted. removeAll and put run in one transaction,
            // so readers never see an empty table in between.
            box.removeAll();
            box.put(models);
        });
    }

    private void error(String msg) {
        Logger.d("==profile== 拉取失败 " + msg);
        if (mCallback != null) {
            mCallback.OnFailed();
        }
    }
}
