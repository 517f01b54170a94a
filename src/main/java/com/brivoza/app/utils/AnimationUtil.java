package com.brivoza.app.utils;

import android.app.Activity;

import com.brivoza.app.MaiLiKe.R;

/**
 * Fade transition between activities.
 */
public class AnimationUtil {

    /**
     * Call right after startActivity so the new screen fades in.
     */
    public static void ActivityAnimationFadeInFadeOut(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Closes the activity with the fade transition.
     */
    public static void finishActivityAnimationFadeInFadeOut(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
