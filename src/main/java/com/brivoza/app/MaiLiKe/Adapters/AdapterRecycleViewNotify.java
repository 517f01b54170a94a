/*
 * Keeps the caller's notice list by reference and binds title and date into holders built from the
 * supplied layout; each holder forwards a row tap to the one registered listener, with the row's
 * current adapter position.
 */
package com.brivoza.app.MaiLiKe.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.model.Notice;

import java.util.List;

/**
 * Notice rows: title (item_text) and date (item_text_2) in the given row layout. add appends
 * without refreshing (the caller notifies after a page); clear empties and refreshes.
 */
public class AdapterRecycleViewNotify extends RecyclerView.Adapter<AdapterRecycleViewNotify.ViewHolder> {

    private Context mContext;
    /**
     * Not copied: add and clear change the caller's list, and any change the caller makes shows at
     * the next notify.
     */
    private List<Notice> mList;
    private int mLayoutId;
    private MyItemClickListener mListener;

    /**
     * The last argument is the row type; every caller passes 1, the only type there is.
     */
    public AdapterRecycleViewNotify(Context context, List<Notice> list, int layoutId, int type) {
        mContext = context;
        mList = list;
        mLayoutId = layoutId;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        mListener = listener;
    }

    public void add(Notice item) {
        // Until the caller notifies, the RecyclerView still works from the old count, so a whole
        // page can be appended and shown with one refresh.
        mList.add(item);
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Notice item = mList.get(position);
        holder.tvTitle.setText(item.title);
        holder.tvDate.setText(item.in_date);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Inner, not static, so each holder reads the adapter's current listener at tap time.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;
        TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.item_text);
            tvDate = (TextView) itemView.findViewById(R.id.item_text_2);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's place in the adapter's data at tap time rather
            // than at bind time.
            mListener.onItemClick(v, getAdapterPosition());
        }
    }
}
