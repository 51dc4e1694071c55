/*
 * Lets the user pick a gender before character creation: tapping the girl or boy image sets msex
 * to "2" or "1", writes a temp user JSON built from it and opens CharacterNewActivity with that
 * gender. The starting value comes from the locally saved SEX entry. Leaving by the back icon or
 * the system back key works only once at least one local user exists, and the back icon is hidden
 * while the user-info file is missing.
 */
package com.telmetia.boomoji.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.CharacterNewActivity;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.home.userjson.UserJson;
import com.telmetia.boomoji.manager.ActivityManager;
import com.telmetia.boomoji.manager.ActivityManagerNew;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;

import java.io.File;
import java.io.IOException;

public class GenderActivity extends BaseActivityLogin {
    private ImageView mboyiv;
    private ImageView mgirliv;
    private ImageView mivback;
    /**
     * Gender code passed on to creation ("1" boy, "2" girl); onCreate replaces the "0" default
     * with the stored SEX value.
     */
    private String msex = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);
        setSwipeBackEnable(false);
        ActivityManagerNew.getInstance().addActivity(this);
        ActivityManager.getInstance().addActivity(this);
        msex = BooMojiApplication.getLocalData().getString(Constant.SEX);

        initview();

    }

    private void initview() {
        mgirliv = (ImageView) findViewById(R.id.girliv);
        mboyiv = (ImageView) findViewById(R.id.boyiv);
        mivback = (ImageView)findViewById(R.id.iv_gender_back);
        BundlePathManager bundlePathManager = new BundlePathManager();
        String userinfopath = bundlePathManager.getuserInfoPathNew();
        File fileuserinfo = new File(userinfopath);
        // When the user-info file is absent the back icon is hidden, but the system back key still
        // routes to backActivity and its own check.
        if(!fileuserinfo.exists()){
            mivback.setVisibility(View.GONE);
        }
        mivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backActivity();
            }
        });
        mgirliv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap acts only when DevUtil.isClickAllowed() returns true.
                if (DevUtil.isClickAllowed()) {
                    msex = "2";
                    createJson();
                }
            }
        });
        mboyiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DevUtil.isClickAllowed()) {
                    msex = "1";
                    createJson();
                }
            }
        });




    }

    private void createJson() {
        // The JSON is built from the current msex, so each tap sets msex before calling this.
        String jsontext = UserJson.newInstance(BooMojiApplication.getAppContext()).CreateJson(msex);
        BundlePathManager pathManager = new BundlePathManager();
        String filePath = pathManager.getuserInfoFileTemp();
        // A failed write is only printed; navigation below still happens, and the gender also
        // travels directly as an extra.
        try {
            UserJson.newInstance(BooMojiApplication.getAppContext()).write(filePath, "temp.json", jsontext);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(GenderActivity.this, CharacterNewActivity.class);
        // The extras carry the gender plus fixed markers (from = 1, TYPE_ONE, SHOW_FASHION false)
        // for CharacterNewActivity.
        intent.putExtra("from", 1);
        intent.putExtra("com.telmetia.boomoji.character.GENDER", msex);
        intent.putExtra("com.telmetia.boomoji.character.SHOW_FASHION", false);
        intent.putExtra("com.telmetia.boomoji.character.FROM_TYPE", "com.telmetia.boomoji.character.TYPE_ONE");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed() is not called, so the key does nothing unless backActivity
        // finishes the activity.
        backActivity();
    }

    private void backActivity() {
        LogUtil.e("gender status:" + BooMojiApplication.getLocalData().getBoolean(Constant.HASCREATBOOMOJI));
        // Finishes only when at least one local user exists; with an empty list both back paths
        // leave the user here. The log line above only records the HASCREATBOOMOJI flag and plays
        // no part in the decision.
        if (LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList().size() > 0) {
            finish();
        }
    }
}
