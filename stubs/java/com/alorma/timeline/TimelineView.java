// Stand-in for the TimelineView widget of the alorma timeline library (not served by Maven
// Central): only the members this app calls.
package com.alorma.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One step of a vertical timeline: a marker on a line. The first step (TYPE_START) has no line
 * above its marker, the last (TYPE_END) none below; other types have both.
 */
public class TimelineView extends View {

    public static final int TYPE_START = 0;
    public static final int TYPE_MIDDLE = 1;
    public static final int TYPE_END = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mType = TYPE_MIDDLE;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setTimelineType(int type) {
        mType = type;
        invalidate();
    }

    /**
     * Not read: the marker always sits in the middle of the view's height, the only alignment (0)
     * this app passes.
     */
    public void setTimelineAlignment(int alignment) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        float y = getHeight() / 2f;
        if (mType != TYPE_START) {
            canvas.drawLine(x, 0, x, y, mPaint);
        }
        if (mType != TYPE_END) {
            canvas.drawLine(x, y, x, getHeight(), mPaint);
        }
        canvas.drawCircle(x, y, radius, mPaint);
    }
}
