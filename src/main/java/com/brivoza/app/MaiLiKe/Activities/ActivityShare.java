/*
 * Shows a screen with a custom title bar titled "家庭共享" (family sharing) and a blank title button.
 * Two rows on the screen open the company screen and the feedback screen. The activity itself is
 * the click listener for both rows, and onClick picks the destination from the clicked view's id.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivoza.app.MaiLiKe.R;

public class ActivityShare extends Activity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the custom-title feature to be requested before setContentView, and the
        // title layout to be set with setFeatureInt after it. Calling them in another order fails.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_share);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_title = (Button) findViewById(R.id.btn_title);
        TextView view = (TextView) findViewById(R.id.tv_version);
        tv_title.setText("家庭共享");
        btn_title.setText("");

        RelativeLayout about_feedback_content= (RelativeLayout) findViewById(R.id.about_feedback_content);
        RelativeLayout about_company_content= (RelativeLayout) findViewById(R.id.about_company_content);

        about_company_content.setOnClickListener(this);
        about_feedback_content.setOnClickListener(this);



    }

    /**
     * Starts ActivityCompany or ActivityFeedBack depending on which row was tapped. This screen
     * stays open underneath.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_company_content:
                startActivity(new Intent(ActivityShare.this, ActivityCompany.class));
                break;
            case R.id.about_feedback_content:
                startActivity(new Intent(ActivityShare.this, ActivityFeedBack.class));
                break;

        }
    }
}
