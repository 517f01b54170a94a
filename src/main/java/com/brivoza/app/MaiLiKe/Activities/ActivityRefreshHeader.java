/*
 * Shows notices in a pull-refresh ListView whose rows swipe open a two-button menu for viewing
 * details and deleting. Lists are requested through LoaderNotify with an offset, and deletions
 * through LoaderNotifyDelete. Both replies come back as EventBus events handled on the main
 * thread. The refresh and load-more callbacks set RefreshOrLoad, which tells the list handler
 * whether to replace or append to mList, the list the adapter shows directly.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivoza.app.Events.EventNoticeDelete;
import com.brivoza.app.Events.EventNoticeList;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;
import com.brivoza.app.loaders.LoaderNotify;
import com.brivoza.app.loaders.LoaderNotifyDelete;
import com.brivoza.app.model.Notice;
import com.github.johnpersano.supertoasts.SuperToastUtil;
import com.zhl.CBPullRefresh.CBPullRefreshListView;
import com.zhl.CBPullRefresh.SwipeMenu.SwipeMenu;
import com.zhl.CBPullRefresh.SwipeMenu.SwipeMenuCreator;
import com.zhl.CBPullRefresh.SwipeMenu.SwipeMenuItem;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActivityRefreshHeader extends BaseActivity
{


    private CBPullRefreshListView mListView;
    private List<Notice> mList = new ArrayList<Notice>();
    private CommonAdapter mAdapter;
    /**
     * 0 before any pull, 1 after a refresh, 2 after a load-more; only 1 makes the next successful
     * reply clear mList first.
     */
    int RefreshOrLoad = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        setContentView(R.layout.activity_refresh_header);

        // The first request runs with RefreshOrLoad at 0, so its rows are appended to the empty
        // list.
        initData(0);
        initView();
    }

    @Override
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView()
    {
        ((TextView) findViewById(R.id.tv_title)).setText("通知公告");
        ((TextView) findViewById(R.id.tv_add)).setVisibility(View.GONE);
        TextView tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });


        mListView = (CBPullRefreshListView) findViewById(R.id.listview);
        // The adapter keeps this mList instance, so changing mList and calling
        // notifyDataSetChanged is enough to update the rows.
        mAdapter = new CommonAdapter<Notice>(ActivityRefreshHeader.this, R.layout.item_list_gonggao, mList)
        {
            @Override
            protected void convert(ViewHolder viewHolder, Notice item, int position)
            {
                viewHolder.setText(R.id.txt, item.title);
            }
        };
        mListView.setAdapter(mAdapter);

        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadMoreEnable(true);
        mListView.setSwipeEnable(true);
        mListView.setOnPullRefreshListener(new CBPullRefreshListView.OnPullRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The request is sent after a 2000 ms delay. The spinner is stopped right after
                // sending, without waiting for the reply.
                mListView.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        RefreshOrLoad = 1;
                        initData(0);
                        mListView.stopRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore()
            {
                mListView.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        RefreshOrLoad = 2;
                        // The offset is the number of rows already shown; for example, 15 rows ask
                        // for notices from 15.
                        initData(mAdapter.getCount());
                        mListView.stopLoadMore();
                    }
                }, 2000);
            }

            @Override
            public void onUpdateRefreshTime(long refreshTime)
            {
            }
        });

        // swipe menu items
        SwipeMenuCreator creator = new SwipeMenuCreator()
        {

            @Override
            public void create(SwipeMenu menu)
            {
                // create "detail" item
                {
                    // Menu indexes follow the order in which items are added. This detail item is
                    // index 0 and the delete item below is index 1, matching the switch in
                    // onMenuItemClick.
                    SwipeMenuItem collectionItem = new SwipeMenuItem(getApplicationContext());
                    collectionItem.setBackground(R.color.green_dark);
                    collectionItem.setWidth(dp2px(ActivityRefreshHeader.this, 90));

                    collectionItem.setTitle("详情");
                    collectionItem.setTitleSize(18);
                    collectionItem.setTitleColor(Color.WHITE);
                    collectionItem.setIcon(R.drawable.xiang_qing64);
                    menu.addMenuItem(collectionItem);
                }
                // create "delete" item
                {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                    deleteItem.setBackground(R.color.blue_dark);
                    deleteItem.setWidth(dp2px(ActivityRefreshHeader.this, 90));

                    deleteItem.setTitle("删除");
                    deleteItem.setIcon(R.drawable.delete64);
                    deleteItem.setTitleSize(18);// 字体大小
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new CBPullRefreshListView.OnMenuItemClickListener()
        {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int meunIndex)
            {
                switch (meunIndex)
                {
                    case 0:
                        String ImgWebsiteUrl = "http://app.example/index.php/Server/Load/gonggaotext?announcement_id=" + mList.get(position).announcement_id;
                        Intent intent = new Intent(ActivityRefreshHeader.this, ActivityImgShow.class);
                        intent.putExtra("ImgWebsiteUrl", ImgWebsiteUrl);
                        startActivity(intent);
                        break;
                    case 1:
                        // The bounds check skips a position that is no longer in mList, for
                        // example after a refresh or an earlier delete.
                        if (position < mList.size())
                        {
                            LoaderNotifyDelete.sendAsync(ActivityRefreshHeader.this, LoaderNotifyDelete.getRequestParams(mList.get(position).announcement_id));
                            // The row is removed at once, before the server answers. A failed
                            // delete only shows a message and does not restore the row.
                            mList.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                }

            }
        });

        // 点击条目时打开或关闭侧滑菜单
        mListView.setOnItemClickListener(new CBPullRefreshListView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (!mListView.getTouchView().isActive())
                {
                    mListView.getTouchView().smoothOpenMenu();
                } else
                {
                    mListView.getTouchView().smoothCloseMenu();
                }
            }
        });


    }

    private void initData(int sum)
    {
        LoaderNotify.sendAsync(this, LoaderNotify.getRequestParams(sum));
    }

    public void onEventMainThread(EventNoticeList event)
    {
        switch (event.resultcode)
        {
            case "9200":
                // A reply to a load-more (2) or to the initial request (0) is appended; only a
                // refresh reply replaces the list.
                if (RefreshOrLoad == 1)
                    mList.clear();
                mList.addAll(event.result.list);
                mAdapter.notifyDataSetChanged();
                break;
            case "9400":
                // A "9400" reply leaves the list and the load-more setting unchanged.
                break;
            case "9540":
                SuperToastUtil.ToastShow(ActivityRefreshHeader.this, event.result.msg);
                break;
            case "404":
                SuperToastUtil.ToastShow(this, getResources().getString(R.string.net_error));
                break;
        }
    }

    public void onEventMainThread(EventNoticeDelete event)
    {
        switch (event.resultcode)
        {
            case "9200":
                SuperToastUtil.ToastShow(ActivityRefreshHeader.this, event.result.msg);
                // On a confirmed delete, the open swipe menu of the touched row is closed.
                mListView.getTouchView().smoothCloseMenu();
                break;
            case "9400":
                break;
            case "9540":
                SuperToastUtil.ToastShow(ActivityRefreshHeader.this, event.result.msg);
                break;
            case "404":
                SuperToastUtil.ToastShow(this, getResources().getString(R.string.net_error));
                break;
        }
    }


    /**
     * Converts dp to pixels using the display density. For example, 90 dp at density 2.0 gives 180
     * px, and the int cast drops any fraction.
     */
    public int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
