/*
 * Shows the notice list. A page-0 request goes out through LoaderNotify as soon as the fragment is
 * created, and the reply arrives over EventBus on the main thread, where it replaces the data and
 * attaches a new AdapterNotice. Pull-to-refresh repeats the same page-0 request, and a change in
 * scroll state closes any swiped-open rows the adapter tracks. Delete results only produce a toast
 * here and do not change the list.
 */
package com.brivoza.app.MaiLiKe.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivoza.app.Events.EventNoticeDelete;
import com.brivoza.app.Events.EventNoticeList;
import com.brivoza.app.MaiLiKe.Adapters.AdapterNotice;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.loaders.LoaderNotify;
import com.brivoza.app.model.Notice;
import com.github.johnpersano.supertoasts.SuperToastUtil;
import com.it.myslidemenu.MainActivity;
import com.it.myslidemenu.view.DragLayout;
import com.it.myslidemenu.view.RefreshListview;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FragmentNotice extends Fragment {

    private RefreshListview mListView;
    /**
     * The starting empty list is replaced, not filled, by each successful reply.
     */
    private List<Notice> mData = new ArrayList<>();
    private AdapterNotice mAdapter;
    private DragLayout mDragLayout;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before initData ensures the reply to the first request has a subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        //请求数据
        initData(0);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.list_layout, null);


        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("通知公告");

        mListView = (RefreshListview) view.findViewById(R.id.list_view);


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动时关闭所有已展开的条目（列表到达之前没有条目）
                if (mAdapter == null) {
                    // Until the first successful reply there is no adapter and so no open rows to
                    // close.
                    return;
                }
                ArrayList<DragLayout> opListItem = mAdapter.getOpListItem();
                for (DragLayout op : opListItem) {
                    op.close();
                }
                // Once every row has been closed the list is emptied, so the next scroll starts
                // from an empty set.
                opListItem.clear();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        initListener();

        return view;
    }

    /**
     * Only page 0 is requested by this fragment, both on creation and on refresh.
     */
    private void initData(int pageno) {
        LoaderNotify.sendAsync(getActivity(), LoaderNotify.getRequestParams(pageno));
    }

    public void onEventMainThread(EventNoticeList event) {
        switch (event.resultcode) {
            case "9200":

                // Each success swaps in a new list and a new adapter rather than appending to the
                // old ones, so a refresh replaces the rows on screen.
                mData = event.result.list;
                mAdapter = new AdapterNotice(getActivity(), mData);
                mListView.setAdapter(mAdapter);
                break;
            case "9400":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "9540":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "404":
                // "404" shows the local network-error string instead of a server message.
                SuperToastUtil.ToastShow(getActivity(), getResources().getString(R.string.net_error));
                break;
            default:
                break;
        }
    }

    /**
     * 删除通知结果提示
     */
    public void onEventMainThread(EventNoticeDelete event) {
        switch (event.resultcode) {
            case "9200":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "9400":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "9540":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "404":
                SuperToastUtil.ToastShow(getActivity(), getResources().getString(R.string.net_error));
                break;
            default:
                break;
        }
    }

    private void initListener() {
        mListView.setOnRefreshListener(new RefreshListview.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator ends after a fixed 2000 ms delay whether or not the reply
                // has arrived, using the handler exposed statically by MainActivity.
                initData(0);
                MainActivity.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.RefreshSuccess(MainActivity.mHandler);
                    }
                }, 2000);
            }
        });

    }

}
