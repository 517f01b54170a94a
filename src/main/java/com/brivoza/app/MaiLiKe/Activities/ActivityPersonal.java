/*
 * Hosts FragmentPullToZoomListView and relays activity results to it. Each result's codes and data
 * string are stored in static fields of TakePictureResult, and then a TakePictureEvent is posted
 * so subscribers can read them. Pressing back finishes the activity at once.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.content.Intent;
import android.os.Bundle;

import com.brivoza.app.Events.TakePictureEvent;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;
import com.brivoza.app.MaiLiKe.base.MyApplication;
import com.brivoza.app.MaiLiKe.fragments.FragmentPullToZoomListView;
import com.brivoza.app.Results.TakePictureResult;
import com.brivoza.app.utils.MyLog;

import de.greenrobot.event.EventBus;

public class ActivityPersonal extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        MyLog.Activity("ActivityMain: onCreate");
        super.onCreate(savedInstanceState);

        //应用程序内收集Activity
        MyApplication.getInstance().addActivity(this);

        setContentView(R.layout.activity_base);
        FragmentPullToZoomListView fragment = new FragmentPullToZoomListView();
        // The fragment is added on the back stack. onBackPressed therefore finishes directly
        // instead of letting the default behaviour pop the fragment and leave an empty container.
        getSupportFragmentManager().beginTransaction().add(R.id.device_container, fragment).addToBackStack("personal").commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        new TakePictureResult();
        TakePictureResult.requestCode = requestCode;
        TakePictureResult.resultCode = resultCode;
        // The data string is only overwritten when an Intent came back, so a result without one
        // leaves the previous value in place.
        if (data != null)
            TakePictureResult.data = data.getDataString();
        // Posted after the static fields are set, so a subscriber reading them sees this result.
        EventBus.getDefault().post(new TakePictureEvent());

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        this.finish();
        MyLog.Activity("ActivityMain: onBackPressed");
    }
}
