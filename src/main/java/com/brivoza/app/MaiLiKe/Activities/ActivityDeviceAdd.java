package com.brivoza.app.MaiLiKe.Activities;

import android.os.Bundle;

import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.autolink.FragmentDevice;
import com.brivoza.app.MaiLiKe.base.BaseActivity;
import com.brivoza.app.MaiLiKe.fragments.FragmentDeviceAdd;

/**
 * Hosts the add-a-unit steps, which replace one another in login_container, starting with
 * FragmentDeviceAdd. With the intent extra "mode" "ap" it hosts the USR-C232 access-point steps
 * instead, in device_container, starting with FragmentDevice.
 */
public class ActivityDeviceAdd extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean ap = "ap".equals(getIntent().getStringExtra("mode"));
        setContentView(ap ? R.layout.activity_base : R.layout.activity_device_add);
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction()
                                       .add(ap ? R.id.device_container : R.id.login_container,
                                               ap ? new FragmentDevice() : new FragmentDeviceAdd())
                                       .commit();
        }
    }
}
