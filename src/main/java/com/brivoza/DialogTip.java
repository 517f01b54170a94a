/*
 * A plain Dialog that keeps its constructing context; delay_operation posts a Runnable to run
 * after the given number of milliseconds.
 */
package com.brivoza;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

public class DialogTip extends Dialog {


    Context mContext;

    public DialogTip(Context context) {
        super(context);
        mContext = context;
    }

    public void init(String content_str) {


    }


    public void delay_operation(long time) {
        // new Handler() binds to the calling thread's Looper, so delay_operation must run on a
        // thread that has one, such as the UI thread.
        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
            }
        };
        handler.postDelayed(run, time);
    }


}
