package com.brivoza;

/**
 * Holds the callback that a bottom action sheet reports its chosen button to.
 */
public class ActionSheet2 {

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }
}
