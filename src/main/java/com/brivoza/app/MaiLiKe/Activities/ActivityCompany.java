/*
 * Fills the same text-page layout as AboutActivity with a fixed title and the company text from a
 * string resource, and closes on a tap of back.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;

/**
 * Shows the company's introduction.
 */
public class ActivityCompany extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first: the title, content and back views are looked up in this layout.
        setContentView(R.layout.activity_text_page);
        ((TextView) findViewById(R.id.tv_title)).setText("公司介绍");
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.screens_company_info);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
