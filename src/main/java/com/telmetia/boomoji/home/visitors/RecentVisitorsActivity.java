/*
 * Asks VisitorsPressenter for the latest visitors of a home and shows them in a list. onCreate
 * sets up the views and the MultiTypeAdapter, then starts the request. The presenter answers on
 * the main thread through showVisitorsData or showError. Rows are drawn by VisitorsItemViewBinder,
 * which reports taps through two callbacks that both end in onVisitorClick.
 */
package com.telmetia.boomoji.home.visitors;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.friendhome.FriendHomeBean;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.home.visitors.api.VisitorsManager;
import com.telmetia.boomoji.home.visitors.api.VisitorsPressenter;
import com.telmetia.boomoji.home.visitors.itemviewbinder.VisitorsItemViewBinder;
import com.telmetia.boomoji.home.visitors.model.VisitorsListModel;
import com.telmetia.boomoji.home.visitors.model.VisitorsModel;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The latest visitors of the home whose booid is in the "visitorsbooid" extra, with the total
 * number of visits. Tapping a visitor (or one of their streak badges) opens the visitor's home.
 */
public class RecentVisitorsActivity extends BaseActivityLogin implements VisitorsManager.View, VisitorsItemViewBinder.VisitorItemClickListener {
    /** How many of the latest visitors are listed. */
    private static final int VISITOR_COUNT = 50;

    private MultiTypeAdapter mAdapter;
    private TextView tvTotal;
    private TextView tvEmpty;
    private RecyclerView rvVisitors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tints the status bar black at alpha 50 of 255, which is about 20 percent opacity.
        showStatusBar(Color.argb(50, 0, 0, 0));
        setContentView(R.layout.activity_recent_visitors);
        setOnClickViews(findViewById(R.id.iv_recent_visitors_back));
        tvTotal = findViewById(R.id.tv_recent_visitors_total);
        tvEmpty = findViewById(R.id.tv_recent_visitors_empty);
        rvVisitors = findViewById(R.id.rv_recent_visitors);
        // Shows a total of 0 until the request answers, so the label is never blank.
        tvTotal.setText(getString(R.string.s_var_total_visit, "0"));
        mAdapter = new MultiTypeAdapter();
        // Each UsersBean in the items becomes one row drawn by VisitorsItemViewBinder, with this
        // activity as its click listener.
        mAdapter.register(VisitorsListModel.UsersBean.class, new VisitorsItemViewBinder(this));
        rvVisitors.setLayoutManager(new LinearLayoutManager(this));
        rvVisitors.setAdapter(mAdapter);
        // The presenter is not kept; it reports back to this activity as VisitorsManager.View. A
        // missing extra sends null as the booid.
        new VisitorsPressenter(this).getVisitorsList(getIntent().getStringExtra("visitorsbooid"), VISITOR_COUNT);
    }

    @Override
    public void showVisitorsData(VisitorsListModel visitorsListModel) {
        tvTotal.setText(getString(R.string.s_var_total_visit, String.valueOf(visitorsListModel.getTotal())));
        // A null user list and an empty one are treated the same: the empty text shows and the
        // list hides, while the total still updates.
        boolean empty = visitorsListModel.getUsers() == null || visitorsListModel.getUsers().isEmpty();
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvVisitors.setVisibility(empty ? View.GONE : View.VISIBLE);
        // When the list is empty, the adapter keeps its old items, hidden behind the empty text.
        if (!empty) {
            mAdapter.setItems(visitorsListModel.getUsers());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This screen only lists visitors, so the answer to a recorded visit is ignored.
     */
    @Override
    public void showAccessData(VisitorsModel visitorsModel) {
    }

    @Override
    public void showError() {
        // Any failure shows the empty text in place of the list and leaves the total label as it
        // was.
        tvEmpty.setVisibility(View.VISIBLE);
        rvVisitors.setVisibility(View.GONE);
    }

    @Override
    public void onVisitorClick(String id, String username) {
        FriendHomeBean friendHomeBean = new FriendHomeBean();
        friendHomeBean.setBooid(id);
        friendHomeBean.setUsername(username);
        // The visitor's booid and username go to the next screen as the fastjson string of a
        // FriendHomeBean.
        PageJumpUtil.jumpGreetingShowActivity(this, JSON.toJSONString(friendHomeBean));
    }

    @Override
    public void onfriendClick(VisitorsListModel.UsersBean visitorModel) {
        // A badge tap takes the same path as a row tap.
        onVisitorClick(visitorModel.getBooid(), visitorModel.getUsername());
    }

    @Override
    protected void onViewClick(View view) {
        // The back icon is the only view registered through setOnClickViews.
        if (view.getId() == R.id.iv_recent_visitors_back) {
            finish();
        }
    }
}
