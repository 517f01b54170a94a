// Stand-in for the WaveView widget of gelitenight's WaveView library (not served by Maven
// Central): only the members this app calls.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water filling the view from the bottom up to the water level ratio (0 empty, 1 full), its
 * surface a sine wave one view-width long. Nothing is drawn until setShowWave(true).
 */
public class WaveView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mShowWave;
    private float mWaterLevelRatio;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.argb(0x60, 0x22, 0x9a, 0xe0));
    }

    public void setShowWave(boolean showWave) {
        mShowWave = showWave;
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        mWaterLevelRatio = waterLevelRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mShowWave) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float level = height * (1f - mWaterLevelRatio);
        float amplitude = height * 0.05f;
        mPath.reset();
        mPath.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            mPath.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / width));
        }
        mPath.lineTo(width, height);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
