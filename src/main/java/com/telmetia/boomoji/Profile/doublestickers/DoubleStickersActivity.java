/*
 * Builds the list off the main thread with one ObjectBox query on Schedulers.single, filters it in
 * memory, and hands it to a MultiTypeAdapter on the main thread. DoubleStickerItemViewBinder
 * renders each StickerModel and reports taps back through onStickClick. The friend from the intent
 * is read only at tap time, for its booid, along with the type. The subscription is held in
 * compositeDisposable, and onDestroy disposes it so a result arriving later is dropped.
 */
package com.telmetia.boomoji.Profile.doublestickers;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.Friends.service.response.ShowRes;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.discover.sticker.model.StickerModel_;
import com.telmetia.boomoji.discover.sticker.widget.LockClickDialogFragment;
import com.telmetia.boomoji.discover.sticker.widget.StickerBottomDialogFragment;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Lists the stored stickers for the stored sex, three to a row, for a friend's profile (extras
 * "friendinfo" and "type"). Type 2 (crush) puts the crush stickers (extraInfo "3") first; every
 * type lists the common ones (extraInfo "" or "0"). A locked tap shows the lock dialog, an
 * unlocked one the share sheet.
 */
public class DoubleStickersActivity extends BaseActivityLogin implements DoubleStickerItemViewBinder.StickerClickListener {
    @BindView(R.id.iv_tool_bar_left)
    ImageView ivToolBarLeft;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;
    @BindView(R.id.rv_double_stickers)
    RecyclerView rvDoubleStickers;

    private MultiTypeAdapter mAdapter;
    private ShowRes showRes;
    private int type;
    private int mSex;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_stickers);
        ButterKnife.bind(this);
        showStatusBar(Color.argb(0, 0, 0, 0));
        tvTitle4.setText(getString(R.string.s_stickers));
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, which lists only the common stickers.
        type = intent.getIntExtra("type", 0);
        showRes = (ShowRes) intent.getSerializableExtra("friendinfo");
        String sex = BooMojiApplication.getLocalData().getString(Constant.SEX);
        // With no stored sex the value is 1; a stored non-number makes parseInt throw here in
        // onCreate.
        mSex = (sex == null || "".equals(sex)) ? 1 : Integer.parseInt(sex);

        mAdapter = new MultiTypeAdapter();
        mAdapter.register(StickerModel.class, new DoubleStickerItemViewBinder(this));
        // Three columns, with one StickerModel per cell.
        rvDoubleStickers.setLayoutManager(new GridLayoutManager(this, 3));
        rvDoubleStickers.setAdapter(mAdapter);
        initDoubleStickerData();
    }

    private void initDoubleStickerData() {
        // The callable runs on the single background scheduler, and its result arrives on the main
        // thread, where the adapter may be touched. A failure is only logged and leaves the grid
        // empty.
        compositeDisposable.add(Observable.fromCallable(() -> {
            Box<StickerModel> box = BooMojiApplication.getInstance().getBoxStore().boxFor(StickerModel.class);
            // Highest order first; both loops below keep this order within their group.
            Query<StickerModel> query = box.query().equal(StickerModel_.sex, mSex).orderDesc(StickerModel_.order).build();
            List<StickerModel> stickerModels = query.find();
            // Closed once the results are in a list, which releases the query's native resources.
            query.close();
            List<StickerModel> stickerList = new ArrayList<>();
            // Crush stickers are added first, so in type 2 a crush sticker comes before every
            // common one, even when its order is lower.
            if (type == 2) {
                for (StickerModel model : stickerModels) {
                    // Rows of type "uires", in any letter case, are left out of both groups.
                    if (!"uires".equalsIgnoreCase(model.getType()) && "3".equals(model.getExtraInfo())) {
                        stickerList.add(model);
                    }
                }
            }
            for (StickerModel model : stickerModels) {
                if (!"uires".equalsIgnoreCase(model.getType())
                        && (model.getExtraInfo() == null || "".equals(model.getExtraInfo()) || "0".equals(model.getExtraInfo()))) {
                    stickerList.add(model);
                }
            }
            return stickerList;
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stickerList -> {
                    Logger.d("====数据显示  double sticker list 长度为:" + stickerList.size());
                    // setItems replaces the whole list, and notifyDataSetChanged redraws every
                    // cell.
                    mAdapter.setItems(stickerList);
                    mAdapter.notifyDataSetChanged();
                }, throwable -> Logger.d("获取 double sticker 失败")));
    }

    @Override
    public void onStickClick(View view, StickerModel data, boolean isLocked) {
        // A locked sticker only ever opens the lock dialog, never the share sheet.
        if (isLocked) {
            LockClickDialogFragment.newInstance(data).show(getFragmentManager(), "LockClickDialogFragment");
        } else {
            // Reads showRes.getData().getUser() at tap time, so the intent must carry a
            // "friendinfo" with its user.
            StickerBottomDialogFragment.newInstance(data, showRes.getData().getUser().getBooid(), type)
                    .show(getFragmentManager(), "StickerBottomDialogFragment");
        }
    }

    @OnClick(R.id.iv_tool_bar_left)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, so a pending query result never reaches the adapter.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
