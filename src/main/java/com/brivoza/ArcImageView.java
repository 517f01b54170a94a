/*
 * Draws an image with a thick, translucent quarter arc over it and optional text along that arc.
 * The constructors that take attributes read the XML values into fields once, and setDrawStr and
 * setArcAlpha change fields later and call invalidate. onDraw turns the fields plus the view's
 * size into an arc whose center comes from the draw style, and it writes the text on the same oval
 * and angles so both line up.
 */
package com.brivoza;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @description: 写在View上的文字
 */

public class ArcImageView extends ImageView {

    private Context mContext;

    /**
     * A string text which will write on arc
     */
    private String mDrawStr;

    /**
     * Default Text size
     */
    private final float DEFAULT_TEXT_SIZE = 20;

    /**
     * The size of text
     */
    private float mTextSize = DEFAULT_TEXT_SIZE ;

    /**
     * Arc radius as a fraction of the shorter view side
     */
    private final float DEFAULT_SCALE = 0.5f;
    private float mScale = DEFAULT_SCALE;


    /**
     * The arc's alpha value
     */
    private final int DEFAULT_ARC_ALPHA = 100;
    private int mArcAlpha = DEFAULT_ARC_ALPHA;

    /**
     * The arc's witdh
     */
    private final int DEFAULT_ARC_WIDTH = 160;
    private int mArcWidth = DEFAULT_ARC_WIDTH;

    /**
     * The arc's start angle
     */
    private final int DEFAULT_START_ANGLE = 180;
    private  int mStartAngle =DEFAULT_START_ANGLE;

    /**
     * The arc's sweep angle
     */
    private final int DEFAULT_SWEEP_ANGLE = 90;
    private  int mSweepAngle = DEFAULT_SWEEP_ANGLE;

    /**
     * the drawText position horizontal direction offset
     */
    private final int DEFAULT_H_OFFSET = 100;
    private  float mHOffset = DEFAULT_H_OFFSET;

    /**
     * the drawText position Vertical direction offset
     */
    private final int DEFAULT_V_OFFSET = 20;
    private float mVOffset = DEFAULT_V_OFFSET;

    /**
     * The color of arc
     */
    private int mArcColor ;

    /**
     * The color of Text
     */
    private int mTextColor = 0xffffffff;

    /**
     * The Style of draw
     */
    private int mDrawStyle;

    /**
     * This constructor reads no attributes, so the text stays null, the arc color and the style
     * stay 0 and the text color stays white.
     */
    public ArcImageView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Passing null removes the text on the next draw, because onDraw skips drawTextOnPath for
     * null.
     */
    public void setDrawStr (String drawStr){
        this.mDrawStr = drawStr;
        invalidate();
    }

    public void setArcAlpha(int arcAlpha) {
        this.mArcAlpha = arcAlpha;
        invalidate();
    }

    public ArcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        obtainAttributes(attrs);

    }

    public ArcImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        obtainAttributes(attrs);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Color is set before alpha because setColor also replaces the alpha; the default arc
        // color 0xcccccc carries alpha 0, so only the following setAlpha makes the arc visible.
        Paint paint = new Paint();
        paint.setStrokeWidth(mArcWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mArcColor);
        paint.setAlpha(mArcAlpha);

        int viewHeight = getHeight();
        int viewWidth  = getWidth();
        int x;
        int y;
        float scale;
        // The radius comes from the shorter side: a 400 by 300 view with scale 0.5 gives 300 * 0.5
        // = 150 pixels.
        if (viewWidth > viewHeight) {
            scale = viewHeight * mScale;
        } else {
            scale = viewWidth * mScale;
        }

        RectF oval = new RectF();

        // Arc center sits on a corner (0-3) or the middle (4) of the view
        switch (mDrawStyle) {
            // Styles 0 to 4 overwrite the angle fields on every draw, so angles from XML only
            // survive for another style value. Each of these choices keeps the quarter inside the
            // view; for example, style 3 centers on the bottom-right corner and sweeps clockwise
            // from 180 (left) to 270 (up).
            case 0:
                x = 0;
                y = 0;
                mStartAngle = 90;
                mSweepAngle = -90;
                break;
            case 1:
                x = 0;
                y = viewHeight;
                mStartAngle = 270;
                mSweepAngle = 90;
                break;
            case 2:
                x = viewWidth;
                y = 0;
                mStartAngle = 180;
                mSweepAngle = -90;
                break;
            case 3:
                x = viewWidth;
                y = viewHeight;
                mStartAngle = 180;
                mSweepAngle = 90;
                break;
            case 4:
                x = viewWidth/2;
                y = viewHeight/2;
                mStartAngle = 270;
                mSweepAngle = 90;
                break;
            // Any other style keeps the XML angles and centers on the bottom-right corner.
            default:
                x = viewWidth;
                y = viewHeight;
                break;
        }

        // The oval is a square twice the radius wide around the center, so with a corner center
        // only one quarter of it falls inside the view.
        float left = x - scale;
        float top = y - scale;
        float right = x + scale;
        float bottom = y + scale;
        oval.set(left, top, right, bottom);

        // The stroke of mArcWidth pixels straddles the arc line, half inside and half outside the
        // radius.
        canvas.drawArc(oval, mStartAngle, mSweepAngle, false, paint);

        Paint textPaint = new Paint();
        textPaint.setTextSize(mTextSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(mTextColor);

        Path path = new Path();
        // The path follows the sign of the sweep, so the negative sweeps of styles 0 and 2 run the
        // text counterclockwise.
        path.addArc(oval, mStartAngle, mSweepAngle);

        if (mDrawStr != null) {
            // hOffset moves the text along the path from its start, and a positive vOffset moves
            // it below the path.
            canvas.drawTextOnPath(mDrawStr, path, mHOffset, mVOffset, textPaint);
        }
    }

    private void obtainAttributes(AttributeSet attrs) {

        // Text size goes through getDimension, so XML units come back in pixels, while width,
        // angles and offsets are read as plain integers.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.ArcImageView);
        mDrawStr = a.getString(R.styleable.ArcImageView_drawStr);
        mTextSize = a.getDimension(R.styleable.ArcImageView_textSize, DEFAULT_TEXT_SIZE);
        mArcAlpha = a.getInteger(R.styleable.ArcImageView_arcAlpha, DEFAULT_ARC_ALPHA);
        mArcWidth = a.getInteger(R.styleable.ArcImageView_arcWidth, DEFAULT_ARC_WIDTH);
        mStartAngle = a.getInteger(R.styleable.ArcImageView_startAngle, DEFAULT_START_ANGLE);
        mSweepAngle = a.getInteger(R.styleable.ArcImageView_sweepAngle, DEFAULT_SWEEP_ANGLE);
        mHOffset = a.getInteger(R.styleable.ArcImageView_hOffset, DEFAULT_H_OFFSET);
        mVOffset = a.getInteger(R.styleable.ArcImageView_vOffset, DEFAULT_V_OFFSET);

        mArcColor = a.getColor(R.styleable.ArcImageView_arcColor,0xcccccc);
        mTextColor = a.getColor(R.styleable.ArcImageView_textColor,0xffffffff);

        mDrawStyle = a.getInt(R.styleable.ArcImageView_drawStyle, 0);

        // The TypedArray goes back to the framework here, so no read may follow this call.
        a.recycle();
    }
}
