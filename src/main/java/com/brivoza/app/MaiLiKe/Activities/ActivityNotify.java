/*
 * Shows a paged list of notices in a pull-to-load RecyclerView and opens a notice's detail page
 * when a row is tapped. Each page is requested through LoaderNotify with an offset. The reply
 * comes back as an EventNoticeList on the main thread, where a success appends the page through
 * loadData. The flags isLoading and isHasLoadedAll are shared between the load callbacks and the
 * event handler, and they gate further load-more requests. A refresh empties both the adapter and
 * sumList and starts again from offset 0.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivoza.app.Events.EventNoticeList;
import com.brivoza.app.MaiLiKe.Adapters.AdapterRecycleViewNotify;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;
import com.brivoza.app.MaiLiKe.base.MyApplication;
import com.brivoza.app.loaders.LoaderNotify;
import com.brivoza.app.model.Notice;
import com.github.johnpersano.supertoasts.SuperToastUtil;
import com.evnefen.widget.PullCallback;
import com.evnefen.widget.PullToLoadView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActivityNotify extends BaseActivity
{
    /**
     * Holds the latest page received from the server; it is replaced on every successful reply,
     * not extended.
     */
    private List<Notice> list = new ArrayList<>();
    /**
     * Every notice appended since the last refresh, in display order, so a tapped position can be
     * mapped back to its notice.
     */
    private List<Notice> sumList = new ArrayList<>();
    @BindView(R.id.btn_title)
    Button btnTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pullToLoadView)
    PullToLoadView mPullToLoadView;
    RecyclerView mRecyclerView;
    private AdapterRecycleViewNotify mAdapter;
    /**
     * True while a page request is outstanding; reported to PullToLoadView through the isLoading
     * callback.
     */
    private boolean isLoading = false;
    /**
     * Set when the server answers "9400"; only a pull-to-refresh clears it again.
     */
    private boolean isHasLoadedAll = false;
    private int nextPage;

    int sum;
    private int product_id;
    boolean  IS_REFRESH = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        MyApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        initView();

        // The first page starts at offset 0; its result arrives later through onEventMainThread.
        initData(0);
    }

    @Override
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * The argument is the number of notices already shown, and it is used as the request offset.
     */
    private void initData(int sum)
    {
        LoaderNotify.sendAsync(this, LoaderNotify.getRequestParams(sum));
    }

    private void loadData(int nextPage)
    {
        isLoading = true;
        if (isHasLoadedAll)
        {

        }
        if (nextPage > 10)
        {
            isHasLoadedAll = true;
        } else
        {
            // Copies the page into the adapter and into sumList together, keeping the two aligned
            // position for position.
            for (int i = 0; i < list.size(); i++)
            {
                mAdapter.add(list.get(i));
                sumList.add(list.get(i));
            }
            mAdapter.notifyDataSetChanged();
            mPullToLoadView.setComplete();//为PullToLoadView设置数据完毕状态
            // Clearing the flag here lets the next scroll to the bottom ask for another page.
            isLoading = false;
            this.nextPage = nextPage + 1;
        }
    }

    private void initView()
    {
        setContentView(R.layout.activity_list_notify);
        ButterKnife.bind(this);

        btnTitle.setVisibility(View.GONE);
        tvTitle.setText("通知公告");

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView = mPullToLoadView.getRecyclerView();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(Color.LTGRAY)
                .sizeResId(R.dimen.divider)
                .marginResId(R.dimen.leftmargin, R.dimen.rightmargin)
                .build());
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts over the initial empty list object. Later pages reach it through
        // mAdapter.add, because the list field is reassigned on each reply.
        mAdapter = new AdapterRecycleViewNotify(this, list, R.layout.list_item_personal, 1);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterRecycleViewNotify.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion)
            {
                // Looks up the notice in sumList rather than list, because list holds only the
                // latest page while positions count every row shown.
                String ImgWebsiteUrl = "http://app.example/index.php/Server/Load/gonggaotext?announcement_id=" + sumList.get(postion).announcement_id;
                Intent intent = new Intent(ActivityNotify.this, ActivityImgShow.class);
                intent.putExtra("ImgWebsiteUrl", ImgWebsiteUrl);
                startActivity(intent);
            }
        });
        mPullToLoadView.isLoadMoreEnabled(true);
        mPullToLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore()
            {
                // The offset is the current row count; for example, after two pages of 10 rows the
                // request asks from 20.
                sum = mAdapter.getItemCount();
                // Until this page has come (loadData), further scrolling asks for no other.
                isLoading = true;
                initData(sum);
            }

            @Override
            public void onRefresh()
            {
                // Both collections are emptied together so positions in sumList still match the
                // adapter once the new first page arrives.
                mAdapter.clear();
                sumList.clear();
                isHasLoadedAll = false;
                initData(0);
            }

            @Override
            public boolean isLoading()
            {
                Log.e("main activity","main isLoading:"+isLoading);
                return isLoading;
            }

            @Override
            public boolean hasLoadedAllItems()
            {
                return isHasLoadedAll;
            }
        });

    }

    /**
     * "9200" carries a page to append. "9400" stops further load-more. "9540" and "404" end the
     * loading state and show a message. Any other code is ignored.
     */
    public void onEventMainThread(EventNoticeList event) {
        switch (event.resultcode) {
            case "9200":
                // The new page replaces the field, and loadData then copies it into the adapter
                // and sumList.
                list = event.result.list;
                loadData(0);
                break;
            case "9400":
                // Once set, hasLoadedAllItems reports true and load-more stops until onRefresh
                // clears it.
                isHasLoadedAll = true;
                mPullToLoadView.setComplete();//为PullToLoadView设置数据完毕状态
                SuperToastUtil.ToastShow(ActivityNotify.this, event.result.msg);
                break;
            case "9540":
                mPullToLoadView.setComplete();
                // With the flag cleared, the next scroll to the bottom can retry the request.
                isLoading = false;
                SuperToastUtil.ToastShow(ActivityNotify.this, event.result.msg);
                break;
            case "404":
                mPullToLoadView.setComplete();
                isLoading = false;
                SuperToastUtil.ToastShow(this, getResources().getString(R.string.net_error));
                break;
        }
    }
}
