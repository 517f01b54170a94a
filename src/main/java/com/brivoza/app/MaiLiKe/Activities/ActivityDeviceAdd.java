package com.brivoza.app.MaiLiKe.Activities;

import android.os.Bundle;

import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;
import com.brivoza.app.MaiLiKe.fragments.FragmentDeviceAdd;

/**
 * Hosts the add-a-unit steps, which replace one another in login_container, starting with
 * FragmentDeviceAdd.
 */
public class ActivityDeviceAdd extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add);
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction()
                                       .add(R.id.login_container, new FragmentDeviceAdd())
                                       .commit();
        }
    }
}
