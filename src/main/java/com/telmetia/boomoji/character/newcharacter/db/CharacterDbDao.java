/*
 * Data-access class for CategoryInfoBean records. Every boolean method returns false and every
 * void method has an empty body. None of them read their arguments, so callers get false from each
 * insert, update, save and delete call, whatever they pass.
 */
package com.telmetia.boomoji.character.newcharacter.db;

import com.telmetia.boomoji.character.newcharacter.db.modle.CategoryInfoBean;

import java.util.List;

public class CharacterDbDao  {


    public boolean insert(CategoryInfoBean dbItem) {
        return false;
    }


    public boolean insertOrUpdate(CategoryInfoBean dbItem) {
        return false;
    }


    public void insertRealm(CategoryInfoBean item){

    }

    public void  updateRealm(){

    }

    public boolean addOneTest(CategoryInfoBean value){

        return false;
    }

    public boolean insert(List<CategoryInfoBean> datas) {
        return false;
    }


    public boolean insertOrUpdateBatch(List<CategoryInfoBean> datas) {
        return false;
    }

    public boolean saveOrUpdateBatch(List<CategoryInfoBean> datas) {
        return false;
    }

    /**
     * The class, key name and id parameters are accepted but not consulted. The result is false
     * for any combination of them.
     */
    public boolean deleteById(Class<CategoryInfoBean> clazz, String key, int id) {
        return false;
    }

    public boolean deleteAll(Class<CategoryInfoBean> clazz) {
        return false;
    }

    public boolean clearDatabase() {
        return false;
    }
}
