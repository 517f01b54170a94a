package com.brivoza.app.pullzoomview;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One text row per entry of the personal-centre menu.
 */
public class AdapterList extends ArrayAdapter<String> {

    public AdapterList(Context context, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
