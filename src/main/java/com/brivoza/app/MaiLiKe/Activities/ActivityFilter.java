/*
 * Lists the filters of Constants.CurrentRouter with their wear and lets the user reset an expired
 * one. onCreate requests the filter times, and the EventFilterTime handler builds a new
 * AdapterListFilter from the returned list and shows the router's total running days. Tapping a
 * row whose run_time has reached end_time asks for confirmation, then sends a reset request. A
 * successful EventFilterReset reply fetches the times again so the rows show the reset. With no
 * current router, the title falls back to 重置滤网 and no request is sent.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventFilterReset;
import com.brivoza.app.Events.EventFilterTime;
import com.brivoza.app.MaiLiKe.Adapters.AdapterListFilter;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;
import com.brivoza.app.MaiLiKe.base.MyApplication;
import com.brivoza.app.loaders.LoaderFilterReset;
import com.brivoza.app.loaders.LoaderFilterTime;
import com.brivoza.app.model.FilterFather;
import com.brivoza.app.model.Router;
import com.brivoza.app.utils.ToastUtil;
import com.github.johnpersano.supertoasts.SuperToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActivityFilter extends BaseActivity {
    /**
     * Replaced as a whole by the EventFilterTime handler; the click listener reads it at tap time,
     * so taps index the latest list.
     */
    List<FilterFather> list = new ArrayList<>();
    AdapterListFilter mAdapter;
    @BindView(R.id.backArrow) ImageButton backArrow;
    @BindView(R.id.tv_back) TextView tvBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.lv_filter) ListView lvFilter;
    /**
     * Router returned with the filter times; only its run_hour is read.
     */
    Router mRouter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_filter_2);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (Constants.CurrentRouter != null) {
            tvTitle.setText(Constants.CurrentRouter.home_name);
        }
        else {
            tvTitle.setText("重置滤网");
        }
        lvFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final FilterFather mItem = list.get(position);
                // A filter counts as expired when run_time is at or past end_time; run_time 1200
                // with end_time 1000 opens the reset dialog.
                if (mItem.run_time >= mItem.end_time) {
                    SweetAlertDialog ReplenishDialog = new SweetAlertDialog(ActivityFilter.this,
                                                                            SweetAlertDialog.WARNING_TYPE);
                    ReplenishDialog.setTitleTextView("更换提醒！", 3);
                    ReplenishDialog.setContentText("当前滤网已到期，\n请更换滤网后重置！");
                    ReplenishDialog.setConfirmText("确认重置");
                    ReplenishDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // Constants.CurrentRouter.id is read when the user confirms; the
                            // answer comes back as EventFilterReset.
                            LoaderFilterReset.sendAsync(ActivityFilter.this, LoaderFilterReset.getRequestParams(
                                    Constants.CurrentRouter.id, mItem.access_id.id, mItem.strainer_id,
                                    mItem.strainer_id));
                        }
                    });
                    ReplenishDialog.setCancelText("暂不重置");
                    ReplenishDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    });
                    ReplenishDialog.show();
                }
                else {
                    // Remaining life as a whole percent, using integer division, and reached only
                    // when run_time is below end_time: run_time 50 and end_time 1000 give
                    // (950*100)/1000 = 95, above 90, so the toast shows; run_time 500 gives 50 and
                    // nothing happens.
                    int ava = (((mItem.end_time - mItem.run_time) * 100) / mItem.end_time);
                    if (ava > 90) {
                        ToastUtil.showCenter(ActivityFilter.this, "滤网寿命棒棒哒，不需要重置哦！");
                    }
                }
            }
        });
        if (Constants.CurrentRouter != null) {
            LoaderFilterTime.sendAsync(this, LoaderFilterTime.getRequestParams(Constants.CurrentRouter.id));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The arrow and the text back button both close the screen.
     */
    @OnClick({
            R.id.backArrow, R.id.tv_back
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
            case R.id.backArrow:
                finish();
                break;
        }
    }

    /**
     * On 9200 the list and its adapter are replaced; 9400 is ignored without a message, 9540 shows
     * the server's message and 404 the network error.
     */
    public void onEventMainThread(EventFilterTime event) {
        switch (event.resultcode) {
            case "9200":
                mRouter = event.result.router;
                list = event.result.access;
                // When no list is returned, the previous adapter stays on screen.
                if (list != null) {
                    mAdapter = new AdapterListFilter(this, list);
                    lvFilter.setAdapter(mAdapter);
                }
                // run_hour / 24 is integer division, so 50 hours shows as 2天.
                tvTime.setText("累计运行\n" + mRouter.run_hour / 24 + "天");
                break;
            case "9400":
                break;
            case "9540":
                SuperToastUtil.ToastShow(this, event.result.msg);
                break;
            case "404":
                SuperToastUtil.ToastShow(this, getResources().getString(R.string.net_error));
                break;
        }
    }

    public void onEventMainThread(EventFilterReset event) {
        switch (event.resultcode) {
            case "9200":
                // A successful reset requests the filter times again so the rows show the new
                // values; 9400 shows a fixed hint to check the device's network instead of the
                // server text.
                LoaderFilterTime.sendAsync(this, LoaderFilterTime.getRequestParams(Constants.CurrentRouter.id));
                SuperToastUtil.ToastShow(this, event.msg);
                break;
            case "9400":
                SuperToastUtil.ToastShow(this, "请检查设备是否联网！");
                break;
            case "9540":
                SuperToastUtil.ToastShow(this, event.msg);
                break;
            case "404":
                SuperToastUtil.ToastShow(this, getResources().getString(R.string.net_error));
                break;
        }
    }
}
