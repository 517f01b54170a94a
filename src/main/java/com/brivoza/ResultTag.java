/*
 * Holds constants shared across screens: two string tags, a limit of nine picks per selection, and
 * integer codes that are all distinct, so a receiver can tell them apart in a single switch.
 */
package com.brivoza;

public class ResultTag {
    public static final String TAG_HADCHECKED = "hadChecked";
    public static final String TAG_PREVIEW = "preview";
    //每次选取最多9章
    public static final int CHECKCOUNT =9;
    //Code
    public static final int CODE_ALBUM = 1000;
    public static final int CODE_PHOTO =1001 ;
    public static final int CODE_TOCHECK =1002;
    public static final int CODE_BACKCHECK =1003;
    public static final int CODE_RUSULT_FINISH =1004;
    public static final int CODE_TOPHOTO =1005;
    public static final int IMAGE_COMPLETE =2006;
    public static final int REQ_CODE_MYCARD_FINISH_SELECT_TOPHOTO=1010;
    public static final int REQ_CODE_OPEN_SYS_CAMRA=1011;


}
