/*
 * Hosts the login, registration and change-password fragments in one container and picks one from
 * the intent's mode extra. The static mode records which screen is shown and drives back handling.
 * From change-password, back closes the activity. From forgot-password or registration, back
 * switches mode to login and adds the login fragment. A back press that
 * CommonUtils.isFastDoubleClick reports as a fast repeat exits the app through MyApplication.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.brivoza.app.Constants;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;
import com.brivoza.app.MaiLiKe.base.CommonUtils;
import com.brivoza.app.MaiLiKe.base.MyApplication;
import com.brivoza.app.MaiLiKe.fragments.FragmentChangePW;
import com.brivoza.app.MaiLiKe.fragments.FragmentLoginWind;
import com.brivoza.app.MaiLiKe.fragments.FragmentRegisterWind;
import com.github.johnpersano.supertoasts.SuperToastUtil;

public class ActivityLogin extends BaseActivity {
    /**
     * Static, so it is shared across instances and outlives the activity; onCreate overwrites it
     * from each launch intent.
     */
    public static int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getInstance()
                     .addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Asks for external-storage write access on every creation, with request code 1.
        ActivityCompat.requestPermissions(this, new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 1);
        // If the intent has no "mode" extra, mode defaults to MODE_FRAGMENT_LOGIN (2).
        mode = getIntent().getIntExtra("mode", Constants.MODE_FRAGMENT_LOGIN);
        /*由mode判断启动哪个Fragment*/
        if (null == savedInstanceState) {
            // Fragments are added only on a fresh start; after a recreation the FragmentManager
            // restores the ones already shown.
            if (mode == Constants.MODE_FRAGMENT_REGISTER) {
                FragmentRegisterWind fragment = FragmentRegisterWind.getInstance();
                Bundle               bundle   = new Bundle();
                // Registration gets mode in its arguments and is not put on the back stack, unlike
                // the login and change-password transactions.
                bundle.putInt("mode", Constants.MODE_FRAGMENT_REGISTER);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                                           .replace(R.id.login_container, fragment)
                                           .commit();
            }
            else if (mode == Constants.MODE_FRAGMENT_LOGIN) {
                getSupportFragmentManager().beginTransaction()
                                           .replace(R.id.login_container, FragmentLoginWind.getInstance())
                                           .addToBackStack("login")
                                           .commit();
            }
            else if (mode == Constants.MODE_FRAGMENT_CHANGE_PW) {
                getSupportFragmentManager().beginTransaction()
                                           .replace(R.id.login_container, FragmentChangePW.getInstance())
                                           .addToBackStack("change_pw")
                                           .commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so the system never pops the fragment back stack
        // here; every back action is chosen below from mode.
        if (mode == Constants.MODE_FRAGMENT_CHANGE_PW) {
            finish();
        }
        else {
            if (mode == Constants.MODE_FRAGMENT_FORGET_PW) {
                mode = Constants.MODE_FRAGMENT_LOGIN;
                // add, not replace, puts the login fragment on top of whatever is already in the
                // container.
                getSupportFragmentManager().beginTransaction()
                                           .add(R.id.login_container, FragmentLoginWind.getInstance())
                                           .addToBackStack("change_pw")
                                           .commit();
            }
            else if (mode == Constants.MODE_FRAGMENT_REGISTER) {
                mode = Constants.MODE_FRAGMENT_LOGIN;
                getSupportFragmentManager().beginTransaction()
                                           .add(R.id.login_container, FragmentLoginWind.getInstance())
                                           .addToBackStack("change_pw")
                                           .commit();
            }
            // Runs for every mode except change-password, even right after switching back to login
            // above, so the same press also counts toward the double-press exit.
            if (CommonUtils.isFastDoubleClick()) {
                MyApplication.getInstance()
                             .exit();
            }
            else {
                SuperToastUtil.ToastShow(this, "连续点击两次退出应用！");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
