/*
 * Fills the shared text-page layout with a fixed title and the application name over its version,
 * and closes on a tap of the back text.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivoza.app.AppConfig;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;

/**
 * Shows the app's name and version, as AppConfig read them at start.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views looked up below belong to this layout, so it has to be set before any
        // findViewById call.
        setContentView(R.layout.activity_text_page);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_content)).setText(AppConfig.applicationName + "\n版本 " + AppConfig.versionName);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
