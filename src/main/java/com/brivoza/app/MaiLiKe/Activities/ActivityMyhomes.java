/*
 * Lists routers in a RecyclerView and makes the tapped one current. onCreate registers with
 * EventBus, starts an asynchronous router-list request and sets up an empty vertical list. The
 * answer arrives as an EventRouterList on the main thread: a success code fills the list and
 * installs an adapter, and other known codes show a toast. Tapping a row stores that router,
 * restarts the TCP service's connection, posts an EventStateInit and closes the screen.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivoza.app.Constants;
import com.brivoza.app.Events.BaseEvent;
import com.brivoza.app.Events.EventRouterList;
import com.brivoza.app.Events.EventStateInit;
import com.brivoza.app.MaiLiKe.Adapters.AdapterRecycleView;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;
import com.brivoza.app.MaiLiKe.base.MyApplication;
import com.brivoza.app.MaiLiKe.wifi.TcpSocketService;
import com.brivoza.app.loaders.LoaderRouterList;
import com.brivoza.app.model.Router;
import com.brivoza.app.utils.CustomUtil;
import com.github.johnpersano.supertoasts.SuperToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyhomes extends BaseActivity {

    int sum;
    private int nextPage;
    /**
     * Replaced by the result on each success. The click listener reads this field when the tap
     * happens, so a position always indexes the latest result.
     */
    private List<Router> list = new ArrayList<Router>();
    @BindView(R.id.pullToLoadView)
    RecyclerView mRecyclerView;
    private AdapterRecycleView mAdapter;
    private int product_id;
    private boolean isLoading = false;
    private boolean isHasLoadedAll = false;
    boolean IS_REFRESH = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before any content view is set, so it runs ahead of the
        // setContentView in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The request is sent before initView binds mRecyclerView. A result posted from another
        // thread is queued to the main thread, so it cannot be handled until onCreate has
        // returned.
        LoaderRouterList.sendAsync(this, LoaderRouterList.getRequestParams());
        initView();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Empty override, so this screen takes no action in the base event handler.
     */
    @Override
    public void onEventMainThread(BaseEvent baseEvent) {

    }


    private void initView() {
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.LTGRAY).sizeResId(R.dimen.divider).marginResId(R.dimen.leftmargin, R.dimen.rightmargin)
                .build());
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    public void onEventMainThread(com.brivoza.app.Events.EventRouterList event) {
        // resultcode is compared as a string: 9200 means success, 9400 and 9540 show the server's
        // message, 404 shows a local network-error text, and any other code is ignored.
        switch (event.resultcode) {
            case "9200":
                list = event.result.routerList;
                // A new adapter is built on every success, replacing any earlier one when it is
                // set on the view.
                mAdapter = new AdapterRecycleView(ActivityMyhomes.this, list, R.layout.list_item, 1);
                mAdapter.setOnItemClickListener(new AdapterRecycleView.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        // postion is the tapped row's adapter position, used as an index into the
                        // current list.
                        Constants.CurrentRouter = list.get(postion);
                        CustomUtil.getInstance().saveCurrentRouter();
                        // When the service reports its state as true, it is closed before connect
                        // is called again.
                        if (TcpSocketService.getInstance().getState()) {
                            TcpSocketService.getInstance().close();
                        }
                        TcpSocketService.getInstance().connect();
                        EventBus.getDefault().post(new EventStateInit());
                        ActivityMain.AStart = false;
                        finish();
                    }
                });
                mRecyclerView.setAdapter(mAdapter);
                break;
            case "9400":
                SuperToastUtil.ToastShow(this, event.result.msg);
                break;
            case "9540":
                SuperToastUtil.ToastShow(this, event.result.msg);
                break;
            case "404":
                SuperToastUtil.ToastShow(this, getResources().getString(R.string.net_error));
                break;
            default:
                break;
        }
    }

}
