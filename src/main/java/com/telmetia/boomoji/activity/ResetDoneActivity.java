/*
 * Shows a done screen after a password reset. Half a second after creation, it opens the login
 * screen with the email it received under FORGETPSDEMSIL, then calls ActivityManager's clearOther.
 * The back button only finishes this screen.
 */
package com.telmetia.boomoji.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.manager.ActivityManager;

public class ResetDoneActivity extends BaseActivity implements View.OnClickListener{

	private String userEmail;
	private Context mContext;
	/**
	 * Delay, in milliseconds, before the jump to login.
	 */
	private final int DONE_DISPLAY_LENGHT = 500;
	private TextView tv_title;
	private Button btn_back;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_reset_done;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		initData();
		// initData must run first, because the runnable posted in initView reads userEmail.
		initView();
	}

	private void initData() {
	    Intent mintent=getIntent();
	    userEmail=mintent.getStringExtra(Constant.FORGETPSDEMSIL);
    }

	private void initView() {
        btn_back = (Button) findViewById(R.id.nac_btn_back);
        tv_title = (TextView) findViewById(R.id.nav_tv_title2);
        tv_title.setText(getString(R.string.s_common_done));
        btn_back.setOnClickListener(this);
        // Posted once per creation on a Handler bound to the calling thread's looper. Nothing
        // removes it, so it runs 500 ms later whatever happens to the screen meanwhile.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra(Constant.FORGETPSDEMSIL,userEmail);
                startActivity(intent);
                ActivityManager.getInstance().clearOther();
            }
        }, DONE_DISPLAY_LENGHT);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nac_btn_back:
				finish();
				break;

		}
	}



}
