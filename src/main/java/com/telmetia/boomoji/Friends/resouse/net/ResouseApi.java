package com.telmetia.boomoji.Friends.resouse.net;

import com.telmetia.boomoji.Friends.resouse.info.StickerResouceInfo;
import com.telmetia.boomoji.character.newcharacter.bean.CategoryNewInfo;
import com.mitanor.common.core.net.model.ResponseModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The resource catalogue under the service's base (res/v1/): the categories of a module and the
 * resources of a set of categories.
 */
public interface ResouseApi {

    /** The categories of the module ("lens" or "sticker"). */
    @GET("get_category_list")
    Observable<ResponseModel<List<CategoryNewInfo>>> getCategoryList(@Query("module") String module);

    /** The resources of the categories whose ids are listed, comma separated. */
    @GET("get_res_list")
    Observable<ResponseModel<List<StickerResouceInfo>>> getResList(@Query("c_ids") String categoryIds);
}
