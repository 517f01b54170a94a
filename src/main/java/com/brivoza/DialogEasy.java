/*
 * Keeps the Activity passed to init in mContext.
 */
package com.brivoza;

import android.app.Activity;

public class DialogEasy {

    Activity mContext;

    public void init(Activity context)
    {
        mContext = context;
    }

    public void show()
    {
    }




}
