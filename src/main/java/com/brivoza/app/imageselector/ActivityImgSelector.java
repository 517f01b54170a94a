/*
 * Builds a tap-to-pick list of image paths. onCreate walks DCIM and then Pictures depth first,
 * collects matching absolute paths in mPaths, and only then hands that list to the ListView. Row
 * positions are mPaths indexes, and the click handler relies on this to find the path it posts
 * before closing. The scan runs on the main thread inside onCreate, so a large folder tree delays
 * the first frame.
 */
package com.brivoza.app.imageselector;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivoza.app.Events.EventImgSelector;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the image files in the phone's picture folders. The one tapped is posted as
 * EventImgSelector and the screen closes.
 */
public class ActivityImgSelector extends BaseActivity {

    /**
     * Filled only while onCreate scans and not changed afterwards; the adapter shows this same
     * list, so a row's position is its index here.
     */
    private List<String> mPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_selector);
        ((TextView) findViewById(R.id.tv_title)).setText("选择图片");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // DCIM is scanned first, so its pictures head the list, in whatever order listFiles
        // returns them.
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        ListView listView = (ListView) findViewById(R.id.lv_images);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mPaths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventImgSelector event = new EventImgSelector();
                // The ListView has no header rows, so position indexes mPaths directly.
                event.ImgPath = mPaths.get(position);
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }

    /**
     * Adds every .jpg, .jpeg and .png file under dir, sub-folders included. A missing folder
     * lists as nothing.
     */
    private void findImages(File dir) {
        // listFiles gives null when dir is missing, is not a folder or cannot be read.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lowercased so that "IMG.JPG" matches as well.
            String name = file.getName().toLowerCase();
            // A folder is always descended into, even one whose name ends like a picture.
            if (file.isDirectory()) {
                findImages(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                mPaths.add(file.getAbsolutePath());
            }
        }
    }
}
