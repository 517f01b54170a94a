/*
 * Scales pixel sizes designed for a 1080x1920 screen to the current AppConfig.width and height.
 */
package com.brivoza.app.utils;

import com.brivoza.app.AppConfig;

public class DimenRatio {
    /**
     * Uses the smaller of the width and height ratios. For example, 720x1280 gives 0.667 for both,
     * so 30 becomes 20.
     */
    public static int SizeRatio(int referValue){
        float ratioWidth = (float)AppConfig.width/1080;
        float ratioHeight = (float)AppConfig.height/1920;
        float RATIO =  Math.min(ratioWidth,ratioHeight);
        return Math.round(referValue*RATIO);
    }

    /**
     * Scales by the height ratio alone.
     */
    public static int SizeHeightRatio(int referValue){
        float ratioWidth = (float)AppConfig.width/1080;
        float ratioHeight = (float)AppConfig.height/1920;
        float RATIO =  ratioHeight;
        return Math.round(referValue*RATIO);
    }
}
