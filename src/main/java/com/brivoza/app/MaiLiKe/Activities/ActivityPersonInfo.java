/*
 * Displays the signed-in user's profile. The avatar is loaded once from a URL built from
 * Constants.CurrentUser.top_photo, while the text fields are re-read from the "userInfo"
 * SharedPreferences on every resume. The edit label opens PersonInfoEditActivity, and the back
 * label and the back key both close the screen. The action-sheet and dialog-cancel callbacks it
 * implements take no action.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivoza.ActionSheet2;
import com.brivoza.CircleImageView;
import com.brivoza.app.Constants;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;
import com.brivoza.app.MaiLiKe.base.MyApplication;
import com.brivoza.app.utils.ImageManager;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ActivityPersonInfo extends BaseActivity implements ActionSheet2.OnActionSheetSelected, DialogInterface.OnCancelListener {
    @BindView(R.id.btn_title_common_left)
    ImageButton btnTitleCommonLeft;
    @BindView(R.id.tv_title_common_middle)
    TextView tvTitleCommonMiddle;
    @BindView(R.id.btn_title_common_right)
    ImageButton btnTitleCommonRight;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    @BindView(R.id.CV_photo)
    CircleImageView CVPhoto;
    @BindView(R.id.RL_title_bg)
    RelativeLayout RLTitleBg;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_mydata)
    TextView tvMydata;
    @BindView(R.id.tv_mycity)
    TextView tvMycity;
    @BindView(R.id.image_my_vip_yes)
    ImageView imageMyVipYes;



    SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened in onCreate so that onResume, which always follows onCreate, can read from it.
        share = this.getSharedPreferences("userInfo", MODE_APPEND);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        //收集这个Activity
        MyApplication.getInstance().addActivity(this);

        RLTitleBg.setBackgroundResource(R.color.transparent);

        tvTitleCommonMiddle.setTextColor(getResources().getColor(R.color.white));
        tvTitleCommonMiddle.setText("我的资料");

        // The stored photo path is appended to the server address. The image is fetched only here,
        // so a new photo shows only when the activity is recreated.
        String url = "http://app.example" + Constants.CurrentUser.top_photo;
        ImageManager.imageLoader.displayImage(url, CVPhoto, ImageManager.options);

    }

    @Override
    protected void onResume() {
        // Read in onResume rather than onCreate so values saved by the edit screen appear on
        // returning. Each call supplies a placeholder that is shown when its key is absent.
        tvLogin.setText(share.getString("account", "****"));
        tvUserPhone.setText(share.getString("phone", "156********"));
        tvUsername.setText(share.getString("nickname", "无名"));
        tvMydata.setText(share.getString("email", "**********@126.com"));
        tvMycity.setText(share.getString("address", "空"));
        super.onResume();
    }

    /**
     * Clicks on tv_email reach this method but match no case, so they do nothing.
     */
    @OnClick({R.id.tv_email, R.id.tv_back, R.id.tv_edit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                Intent back = new Intent(ActivityPersonInfo.this, PersonInfoEditActivity.class);
                startActivity(back);
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key by finishing directly and returning true, so the default key
        // handling is skipped.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(int whichButton) {
        // Every button index falls to the default branch, so selecting an action-sheet item has no
        // effect.
        switch (whichButton) {
            default:
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
