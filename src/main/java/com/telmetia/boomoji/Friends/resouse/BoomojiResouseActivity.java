/*
 * Screen with six buttons, each of which starts one resource operation on a ResousePresenter.
 * onCreate inflates the layout, binds the buttons and their click handler through ButterKnife, and
 * then creates the presenter. onClick picks the operation from the clicked view's id. The view
 * callbacks that the presenter can call are left empty.
 */
package com.telmetia.boomoji.Friends.resouse;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;

import me.drakeet.multitype.Items;

public class BoomojiResouseActivity extends BaseActivityLogin implements BoomojiResouseConstracts.View {

    @BindView(R.id.button_one)
    Button buttonOne;
    @BindView(R.id.button_two)
    Button buttonTwo;
    @BindView(R.id.button_three)
    Button buttonThree;
    @BindView(R.id.button_four)
    Button buttonFour;
    @BindView(R.id.button_five)
    Button buttonFive;
    @BindView(R.id.button_six)
    Button buttonSix;
    /**
     * Created in initView. onClick and onDestroy use it without a null check, so it must exist
     * before the first click.
     */
    private ResousePresenter resousePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resouse);
        // Must come after setContentView, because binding searches the inflated layout for the six
        // button ids.
        ButterKnife.bind(this);
        initView();
    }
    @Override
    public void onError(String error) {

    }

    @Override
    public void showUpdateRalmSucess() {

    }

    @Override
    public void showFriends(Items items) {

    }

    private void initView() {
        resousePresenter = new ResousePresenter(this);
    }



    /**
     * All six ids go to this one method, so the switch below is what tells the buttons apart.
     */
    @OnClick({R.id.button_five, R.id.button_two, R.id.button_one, R.id.button_four, R.id.button_three, R.id.button_six})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_one:
                resousePresenter.getLensInfo();
                break;
            case R.id.button_two:
                resousePresenter.deleteRealm();
                break;
            case R.id.button_three:
                resousePresenter.getResouseInfo();
                break;
            case R.id.button_four:
                resousePresenter.getReseouseRealm();
                break;
            case R.id.button_five:
                resousePresenter.updateRealm();
                break;
            case R.id.button_six:
                resousePresenter.getResouseSpecial();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes teardown on to the presenter after the activity's own cleanup has run.
        resousePresenter.onDestory();
    }
}
