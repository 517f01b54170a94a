/*
 * Static fields shared app-wide, so only the latest request code, result code and image address
 * are held at any time.
 */
package com.brivoza.app.Results;

/*
 * 处理图片选择,裁剪,拍照界面点击OK返回的数据
 *
 */
public class TakePictureResult {
    public static int requestCode;
    public static int resultCode;
    public static String data;//返回的图片Uri地址
}
