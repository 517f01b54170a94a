/*
 * Inflates each row once with a drag listener that tracks it in opListItem, then on every bind
 * sets the title, the date and a delete handler tied to that position's notice.
 */
package com.brivoza.app.MaiLiKe.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.loaders.LoaderNotifyDelete;
import com.brivoza.app.model.Notice;
import com.it.myslidemenu.view.DragLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice rows that slide open to show a delete button. The rows now open are kept in opListItem
 * so the list can close them when it scrolls. Delete asks the server to remove the notice and
 * drops the row at once.
 */
public class AdapterNotice extends ArrayAdapter<Notice> {

    /**
     * Holds row views, not notices: a row is added when it opens and removed when it closes, as
     * the drag listener reports.
     */
    private ArrayList<DragLayout> opListItem = new ArrayList<>();

    public AdapterNotice(Context context, List<Notice> list) {
        super(context, R.layout.item_notice, list);
    }

    public ArrayList<DragLayout> getOpListItem() {
        return opListItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DragLayout row;
        if (convertView == null) {
            row = (DragLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_notice, parent, false);
            // The listener is set only for new views; a recycled row keeps the one it got when it
            // was inflated.
            row.setOnDragStatusListener(new DragLayout.OnDragStatusListener() {
                @Override
                public void onOpen(DragLayout layout) {
                    opListItem.add(layout);
                }

                @Override
                public void onClose(DragLayout layout) {
                    opListItem.remove(layout);
                }
            });
        } else {
            row = (DragLayout) convertView;
        }
        final Notice item = getItem(position);
        ((TextView) row.findViewById(R.id.tv_notice_title)).setText(item.title);
        ((TextView) row.findViewById(R.id.tv_notice_date)).setText(item.in_date);
        // Replaced on every bind so the click captures the notice now shown in this row, not one
        // from an earlier use of the view.
        row.findViewById(R.id.tv_notice_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoaderNotifyDelete.sendAsync(getContext(), LoaderNotifyDelete.getRequestParams(item.announcement_id));
                row.close();
                // ArrayAdapter.remove drops the first equal notice and refreshes the list; the
                // server's answer is not awaited.
                remove(item);
            }
        });
        return row;
    }
}
