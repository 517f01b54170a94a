package com.brivoza.app.MaiLiKe.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.model.Router;

import java.util.List;

/**
 * Home (router) rows: name, model and online state in the given row layout, whose item_text,
 * item_text_2 and tv_state are TextViews. A tap reports the row's position.
 */
public class AdapterRecycleView extends RecyclerView.Adapter<AdapterRecycleView.ViewHolder> {

    private Context mContext;
    private List<Router> mList;
    private int mLayoutId;
    private MyItemClickListener mListener;

    /**
     * The last argument is the row type; every caller passes 1, the only type there is.
     */
    public AdapterRecycleView(Context context, List<Router> list, int layoutId, int type) {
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Router item = mList.get(position);
        holder.tvName.setText(item.home_name);
        holder.tvModel.setText(item.model);
        // As in the device manager, only 1 counts as online.
        holder.tvState.setText(item.is_online == 1 ? "在线" : "离线");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        TextView tvModel;
        TextView tvState;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.item_text);
            tvModel = (TextView) itemView.findViewById(R.id.item_text_2);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mListener.onItemClick(v, getAdapterPosition());
        }
    }
}
