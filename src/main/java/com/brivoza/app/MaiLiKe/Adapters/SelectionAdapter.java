package com.brivoza.app.MaiLiKe.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of a choice list (e.g. camera or album), each showing its name.
 */
public class SelectionAdapter extends ArrayAdapter<SelectionAdapter.SelectionItem> {

    public SelectionAdapter(Context context, List<SelectionItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    public static class SelectionItem {
        public int SelectID;
        private String name;

        /**
         * icon is a Font Awesome icon name; the app carries no icon font, so rows show the name
         * only.
         */
        public SelectionItem(int selectID, String name, String icon) {
            this.SelectID = selectID;
            this.name = name;
        }

        // ArrayAdapter shows each item's toString().
        @Override
        public String toString() {
            return name;
        }
    }
}
