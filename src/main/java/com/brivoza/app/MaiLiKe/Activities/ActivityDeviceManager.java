/*
 * Shows the user's bound routers in a pull-to-refresh list and lets each row be renamed or unbound
 * through a swipe menu. All data arrives through EventBus: initData sends a LoaderRouterList
 * request, and the EventRouterList handler refills mList and redraws the adapter. Pull-to-refresh
 * repeats that request after a two-second delay. A swipe-menu click stores its row in mItem, and
 * the EventUnBind and EventModifyDeviceName handlers later remove or rename that row, so mItem
 * must be set before those replies arrive.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brivoza.app.Events.EventModifyDeviceName;
import com.brivoza.app.Events.EventRouterList;
import com.brivoza.app.Events.EventUnBind;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;
import com.brivoza.app.MaiLiKe.partviews.DialogEdit;
import com.brivoza.app.loaders.LoaderRouterList;
import com.brivoza.app.loaders.LoaderUnBinding;
import com.brivoza.app.model.Router;
import com.brivoza.app.utils.DimenRatio;
import com.github.johnpersano.supertoasts.SuperToastUtil;
import com.zhl.CBPullRefresh.CBPullRefreshListView;
import com.zhl.CBPullRefresh.MyCustomRrefreshHeader;
import com.zhl.CBPullRefresh.SwipeMenu.SwipeMenu;
import com.zhl.CBPullRefresh.SwipeMenu.SwipeMenuCreator;
import com.zhl.CBPullRefresh.SwipeMenu.SwipeMenuItem;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActivityDeviceManager extends BaseActivity {
    /**
     * Rename dialog, built once in onCreate before any swipe-menu click can open it.
     */
    DialogEdit dialogEdit;
    private CBPullRefreshListView mListView;
    private ImageView blurContentView, blurView;
    /**
     * Handed to mAdapter at construction; the handlers change this same list object in place
     * (clear, addAll, remove) and then call notifyDataSetChanged.
     */
    private List<Router> mList = new ArrayList<>();
    CommonAdapter mAdapter;
    private TextView tvAdd, tvBack;
    /**
     * Row last picked in the swipe menu; the unbind and rename reply handlers act on whatever it
     * holds when their reply arrives.
     */
    Router mItem;
    int RefreshOrLoad = 0;
    /**
     * New device name copied into mItem when a rename succeeds; this class only reads it.
     */
    public static String dName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps the same instance from being registered twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dialogEdit = new DialogEdit(this);
        setContentView(R.layout.activity_refresh_header);
        // initData runs before initView, so the request is sent before mAdapter exists; the
        // EventRouterList handler uses mAdapter, so its reply must not be delivered until initView
        // has run.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设备管理");

        blurView = (ImageView) findViewById(R.id.blur_view);
        blurContentView = (ImageView) findViewById(R.id.blur_orign);

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityDeviceManager.this, ActivityDeviceAdd.class));
            }
        });
        mListView = (CBPullRefreshListView) findViewById(R.id.listview);
        MyCustomRrefreshHeader myRefreshHeader = new MyCustomRrefreshHeader(this);
        myRefreshHeader.setBlurView(blurContentView, blurView);
        mListView.setRefreshHeader(myRefreshHeader);
        // Each Router row shows home_name and model; is_online equal to 1 picks the rad32 icon and
        // 在线, and any other value picks huei32 and 离线.
        mAdapter = new CommonAdapter<Router>(this, R.layout.list_item, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, final Router item, int position) {
                viewHolder.setBackgroundRes(R.id.mine_auth, R.color.white);
                viewHolder.setText(R.id.item_text, item.home_name);
                viewHolder.setTextColor(R.id.item_text, R.color.black);
                viewHolder.setText(R.id.item_text_2, item.model);
                viewHolder.setTextColor(R.id.item_text_2, R.color.black);
                if (item.is_online == 1) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.rad32);
                    // setCompoundDrawables draws with the drawable's existing bounds, so the
                    // bounds are set first, both sides from DimenRatio.SizeRatio(60) to keep the
                    // icon square.
                    drawable.setBounds(0, 0, DimenRatio.SizeRatio(60), DimenRatio.SizeRatio(60));
                    viewHolder.setCompoundDrawables(R.id.tv_state, drawable, null, null, null);
                    viewHolder.setText(R.id.tv_state, "在线");
                    viewHolder.setTextColor(R.id.tv_state, R.color.black);
                }
                else {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.huei32);
                    drawable.setBounds(0, 0, DimenRatio.SizeRatio(60), DimenRatio.SizeRatio(60));
                    viewHolder.setCompoundDrawables(R.id.tv_state, drawable, null, null, null);
                    viewHolder.setText(R.id.tv_state, "离线");
                    viewHolder.setTextColor(R.id.tv_state, R.color.black);
                }
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setPullRefreshEnable(true);
        if (mList.size() > 20) {
            mListView.setPullLoadMoreEnable(true);
        }

        mListView.setSwipeEnable(true);
        mListView.setOnPullRefreshListener(new CBPullRefreshListView.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // After 2000 ms this sends a new list request and stops the spinner straight away;
                // the rows change only later, when EventRouterList arrives.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        mListView.stopRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore() {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.stopLoadMore();
                    }
                }, 2000);
            }

            @Override
            public void onUpdateRefreshTime(long refreshTime) {
            }
        });
        // Every row gets the same two items, edit first and delete second; that order fixes the
        // index values 0 and 1 that onMenuItemClick switches on.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                //创建修改菜单
                SwipeMenuItem collectionItem = new SwipeMenuItem(getApplicationContext());
                collectionItem.setBackground(R.color.green_dark);
                // 70 dp converted through dp2px; on a screen with density 2.0 this is 140 px.
                collectionItem.setWidth(dp2px(ActivityDeviceManager.this, 70));
                collectionItem.setTitle("修改");
                collectionItem.setTitleSize(18);
                collectionItem.setTitleColor(Color.WHITE);
                collectionItem.setIcon(R.drawable.edit64);
                menu.addMenuItem(collectionItem);

                //创建删除菜单
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(R.color.blue_dark);
                deleteItem.setWidth(dp2px(ActivityDeviceManager.this, 70));
                deleteItem.setTitle("删除");
                deleteItem.setIcon(R.drawable.delete64);
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new CBPullRefreshListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Stored before either action so that the reply handlers later work on this row.
                mItem = mList.get(position);
                switch (index) {
                    case 0:
                        dialogEdit.showOneEditText(mItem);
                        break;
                    case 1:
                        mItem = mList.get(position);
                        new SweetAlertDialog(ActivityDeviceManager.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("提示信息！")
                                .setCancelText("取消")
                                .setConfirmText("确认")
                                .setContentText("确认删除该设备吗？")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // Sent only after the user confirms, with mItem read when
                                        // the button is pressed; the reply comes back as
                                        // EventUnBind.
                                        LoaderUnBinding.sendAsync(ActivityDeviceManager.this,
                                                                  LoaderUnBinding.getRequestParams(mItem.id));
                                    }
                                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        }).show();
                        break;
                }
            }
        });

        mListView.setOnItemClickListener(new CBPullRefreshListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }


    private void initData() {
        // Fire-and-forget; the result comes back as EventRouterList on the main thread.
        LoaderRouterList.sendAsync(this, LoaderRouterList.getRequestParams());
    }

    /**
     * 9200 replaces the whole list with event.result.routerList, 9400 and 9540 show the server's
     * message, 404 shows the local network-error string, and other codes are ignored.
     */
    public void onEventMainThread(EventRouterList event) {
        switch (event.resultcode) {
            case "9200":
                mList.clear();
                mList.addAll(event.result.routerList);
                mAdapter.notifyDataSetChanged();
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
        }
    }

    /**
     * On 9200 the server message is shown and mItem is dropped from mList before the redraw; the
     * other codes only show a toast.
     */
    public void onEventMainThread(EventUnBind event) {
        switch (event.resultcode) {
            case "9200":
                SuperToastUtil.ToastShow(this, event.result.msg);
                mList.remove(mItem);
                mAdapter.notifyDataSetChanged();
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
        }
    }

    /**
     * On 9200 the new name is applied locally by copying dName into mItem.home_name instead of
     * reloading the list; this event carries its text in event.msg rather than event.result.msg.
     */
    public void onEventMainThread(EventModifyDeviceName event) {
        switch (event.resultcode) {
            case "9200":
                SuperToastUtil.ToastShow(this, event.msg);
                mItem.home_name = dName;
                mAdapter.notifyDataSetChanged();
                break;
            case "9400":
                SuperToastUtil.ToastShow(this, event.msg);
                break;
            case "9540":
                SuperToastUtil.ToastShow(this, event.msg);
                break;
            case "404":
                SuperToastUtil.ToastShow(this, getResources().getString(R.string.net_error));
                break;
        }
    }

    /**
     * dp转px
     *
     * @param context Context
     * @param dpValue dp
     * @return px
     */
    public int dp2px(Context context, int dpValue) {
        // applyDimension multiplies dp by the display density and the cast truncates: 70 dp at
        // density 1.5 gives 105 px, and 7 dp at 1.5 gives 10.5, stored as 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources()
                                                                                           .getDisplayMetrics());
    }

}
