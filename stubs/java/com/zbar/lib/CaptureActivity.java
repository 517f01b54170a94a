// Stand-in for CaptureActivity of the zbar scanner library (not served by Maven Central): there is
// no camera preview. The frame to decode is an image file named by the intent extra "image_path";
// the QR code in it is decoded with the served zxing core, EventScanResult is posted with its text
// and the activity finishes with RESULT_OK. With no image, or no QR code in it, nothing is posted
// and it finishes with RESULT_CANCELED.
package com.zbar.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.brivoza.app.Events.EventScanResult;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import de.greenrobot.event.EventBus;

import java.io.FileInputStream;
import java.io.IOException;

public class CaptureActivity extends Activity {
    public static final String EXTRA_IMAGE_PATH = "image_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        String text = path == null ? null : decode(path);
        if (text != null) {
            EventScanResult event = new EventScanResult();
            event.result = text;
            EventBus.getDefault().post(event);
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * The QR code's text, or null when the file is no image or holds no readable QR code.
     */
    private String decode(String path) {
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w("CaptureActivity", "cannot read " + path, e);
            return null;
        }
        if (bitmap == null) {
            Log.w("CaptureActivity", "not an image: " + path);
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new QRCodeReader().decode(binaryBitmap).getText();
        } catch (ReaderException e) {
            Log.w("CaptureActivity", "no QR code in " + path, e);
            return null;
        }
    }
}
