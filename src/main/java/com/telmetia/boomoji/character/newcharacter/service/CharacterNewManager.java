/*
 * Thin entry point that callers use instead of the network service. get_category_List forwards a
 * module display id to CharacterNewService and returns its already-unwrapped category stream
 * unchanged.
 */
package com.telmetia.boomoji.character.newcharacter.service;

import android.util.Log;

import com.telmetia.boomoji.character.newcharacter.bean.CategoryNewInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class CharacterNewManager {
    private CharacterNewService mService;

    /**
     * Each manager creates its own service, and with it its own Retrofit API proxy.
     */
    public CharacterNewManager() {
        mService = new CharacterNewService();
    }

    /**
     * Adds no operators of its own, so errors and emissions come straight from the service's
     * transformed stream.
     */
    public Observable<CategoryNewInfo> get_category_List(String moduleDisplayId) {

        return mService.get_category_info(moduleDisplayId);
    }

    private Observable<CategoryNewInfo> get_category_info(String moduleDisplayId) {
        return mService.get_category_info(moduleDisplayId).doOnNext(new Consumer<CategoryNewInfo>() {
            @Override
            public void accept(CategoryNewInfo categoryInfoBean) throws Exception {
                Log.d("CharacterNewManager","aaaaaaa");
            }
        });
    }
}
