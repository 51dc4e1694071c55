/*
 * Builds the Me tab with Butter Knife and refreshes it on every onResume: the saved Boomoji gif,
 * the new-friend count from NewFriendsPresenter, a download panel shown or hidden by a stored
 * flag, and a crush count fetched from the friend API. The network call runs on the io scheduler
 * and delivers on the main thread. Its subscription lives in compositeDisposable, which
 * onDestroyView clears before the views are unbound.
 */
package com.telmetia.boomoji.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmetia.boomoji.Friends.anony.bean.AnonymousFriendsInfo;
import com.telmetia.boomoji.Friends.newfriend.NewFriendsPresenter;
import com.telmetia.boomoji.Friends.service.FriendService;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.fragment.BaseFragment;
import com.telmetia.boomoji.user.provider.PersonInfoBean;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.user.utils.UserSaveLoginState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * The Me tab: the user's animated Boomoji, the new-friend and crush badges (each opens its list),
 * and, while the Boo chat app is not installed, a panel whose button opens Boo's download page.
 */
public class MeFragment extends BaseFragment {

    @BindView(R.id.iv_boo)
    SimpleDraweeView ivBoo;
    @BindView(R.id.btn_download_boo)
    Button btnDownloadBoo;
    @BindView(R.id.new_friends_point)
    TextView new_friends_point;
    @BindView(R.id.text_crush_point)
    TextView text_crush_point;
    @BindView(R.id.ll_down_boo)
    LinearLayout ll_down_boo;

    private Unbinder unbinder;
    /**
     * One container per fragment instance, shared by every loadCrushPoint call across view
     * recreations.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final FriendService friendService = new FriendService();

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Set after bind, because the badge fields are only non-null once ButterKnife.bind has
        // filled them.
        new_friends_point.setOnClickListener(v -> PageJumpUtil.jumpNewFriendsActivity(getActivity()));
        text_crush_point.setOnClickListener(v -> PageJumpUtil.jumpLoveLetter(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so a gif or counts changed on another screen show when the user
        // comes back.
        showBoomoji();
        showPoint(new_friends_point, NewFriendsPresenter.newFriendsPoint);
        // The panel shows unless LocalData's KEY_HASBOO flag is true; it is read on each resume,
        // so a flag changed while the tab was hidden takes effect.
        ll_down_boo.setVisibility(BooMojiApplication.getLocalData().getBoolean(LocalData.KEY_HASBOO) ? View.GONE : View.VISIBLE);
        // Each resume starts a new request; earlier ones still running are cancelled only when the
        // view is destroyed.
        loadCrushPoint();
    }

    /** The "me" gif HomeTask keeps in the person provider, played by Fresco. */
    private void showBoomoji() {
        List<PersonInfoBean> persons = UserSaveLoginState.queryAll(BooMojiApplication.getAppContext());
        // Only the first stored person is used; with none, or with a path whose file is gone,
        // ivBoo keeps whatever it showed before.
        String gifPath = persons.isEmpty() ? null : persons.get(0).getSpare_path();
        if (gifPath != null && new File(gifPath).exists()) {
            ivBoo.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.fromFile(new File(gifPath)))
                    .setAutoPlayAnimations(true)
                    .build());
        }
    }

    /** How many users crush on the user. */
    private void loadCrushPoint() {
        // Errors go to BooException instead of accept, so a failed request leaves the badge as it
        // was; the null checks inside accept cover a view field cleared by unbind and an answer
        // without a data block.
        compositeDisposable.add(friendService.getFriendApi().getAnonyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnonymousFriendsInfo>() {
                    @Override
                    public void accept(AnonymousFriendsInfo info) throws Exception {
                        if (text_crush_point != null && info.getData() != null) {
                            showPoint(text_crush_point, info.getData().getBeliked());
                        }
                    }
                }, new BooException()));
    }

    /** A badge shows its count when above 0, "99+" above 99. */
    private void showPoint(TextView point, int count) {
        // For example, 0 hides the badge, 5 shows "5" and 150 shows "99+"; a negative count also
        // hides it.
        point.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        point.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @OnClick(R.id.btn_download_boo)
    public void onViewClicked() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.BOOMOJI_BANNER_ME));
        // resolveActivity is null when no app can open the link, so the click is ignored instead
        // of startActivity throwing ActivityNotFoundException.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear, unlike dispose, leaves the container open, so requests added after the view is
        // recreated still run.
        compositeDisposable.clear();
        unbinder.unbind();
    }
}
