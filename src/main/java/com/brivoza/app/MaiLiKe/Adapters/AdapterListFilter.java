package com.brivoza.app.MaiLiKe.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.model.FilterFather;

import java.util.List;

/**
 * One row per filter: its name and the share of its life left, or that it has expired (run time
 * at or past end time, as ActivityFilter judges it).
 */
public class AdapterListFilter extends ArrayAdapter<FilterFather> {

    public AdapterListFilter(Context context, List<FilterFather> list) {
        super(context, R.layout.item_filter, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_filter, parent, false);
        FilterFather item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_filter_name)).setText(item.access_id.name);
        TextView tvLife = (TextView) view.findViewById(R.id.tv_filter_life);
        if (item.run_time >= item.end_time) {
            tvLife.setText("已到期，点击重置");
        } else {
            tvLife.setText("剩余寿命 " + ((item.end_time - item.run_time) * 100) / item.end_time + "%");
        }
        return view;
    }
}
