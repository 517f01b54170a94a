/*
 * Shows the service agreement in the shared text-page layout, with a back label that puts the
 * register fragment back in login_container. A single instance is kept in mInstance and reused.
 */
package com.brivoza.app.MaiLiKe.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivoza.app.MaiLiKe.R;

/**
 * The service agreement, opened from the register screen; back returns to it.
 */
public class FragmentProtocol extends Fragment {

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static FragmentProtocol mInstance;

    public static FragmentProtocol getInstance() {
        if (mInstance == null) {
            mInstance = new FragmentProtocol();
        }
        return mInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_text_page, container, false);
        ((TextView) v.findViewById(R.id.tv_title)).setText("服务协议");
        ((TextView) v.findViewById(R.id.tv_content)).setText(R.string.screens_service_protocol);
        v.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Committed without a back-stack entry, so the register fragment comes back by
                // replacement, reusing its cached instance.
                getFragmentManager().beginTransaction()
                        .replace(R.id.login_container, FragmentRegisterWind.getInstance()).commit();
            }
        });
        return v;
    }
}
