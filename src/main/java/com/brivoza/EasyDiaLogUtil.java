/*
 * Shows a short text tip in a popup bubble anchored beside a given view. dialogShow inflates a tip
 * layout from the SweetAlert resources, puts the text into its TextView, then passes that view to
 * an EasyDialog builder that places, colours, animates and shows it in one chain.
 */
package com.brivoza;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.michael.easydialog.EasyDialog;

public class EasyDiaLogUtil {


    public void dialogShow(Activity activity, View anchorView, String txt) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(cn.pedant.SweetAlert.R.layout.layout_tip_text, null);
        TextView tipTv = (TextView) view.findViewById(cn.pedant.SweetAlert.R.id.tv_tip);
        tipTv.setText(txt);
        // The bubble fades in and out over 600 ms each way, closes on a touch outside it, wraps
        // its content instead of filling the width, and keeps a margin of 24 on each side.
        new EasyDialog(activity)
                .setLayout(view)
                .setBackgroundColor(activity.getResources().getColor(cn.pedant.SweetAlert.R.color.background_color_pink))
                .setLocationByAttachedView(anchorView)
                .setGravity(3)
                .setAnimationAlphaShow(600, 0.0f, 1.0f)
                .setAnimationAlphaDismiss(600, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(activity.getResources().getColor(cn.pedant.SweetAlert.R.color.outside_color_trans))
                .show();
    }


}
