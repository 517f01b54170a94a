/*
 * Draws a touchable ring dashboard with six sectors. The layers are a white ring band with spoke
 * lines, a filled inner disc, six label strings on the ring, six value strings along a larger
 * circle, and a dark highlight arc over the last touched sector. onMeasure derives every radius
 * from half the measured width and installs the touch listener. onDraw runs the layers in a fixed
 * order, so later layers paint over earlier ones. Touches map to a Dir through checkDir, which
 * stores it and invalidates. The static Has flags and tvValue strings are shared by every
 * instance, and drawerValue called outside a draw pass stores new values and schedules a redraw.
 */
package com.brivoza;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brivoza.app.AppConfig;

public class CustomRingView extends View {
    /**
     * Canvas of the draw pass in progress, null between passes; drawerValue tests it to tell an
     * external update from a draw.
     */
    Canvas cv;
    private int circleWidth = 0;
    int innerRadius = 0;
    int outerRadius = 0;
    public Context mContext;
    private float innerCircleRadius = 0;
    private int innerCircleColor = Color.rgb(0, 150, 0);/*小圆背景颜色*/
    private int circleColor=Color.argb(150,255,0,0);//大圆背景颜色
    private int backgroundColor = Color.rgb(255, 255, 255); /*大背景颜色*/
    private Paint paint = new Paint();
    int center = 0;
    int centerX = 0;
    int centerY = 0;
    private float smallCircle = 10;  //小圆的半径
    /**
     * Sector hit by the last mapped touch. onTouch writes it and drawOnclikColor reads it on the
     * next draw; CENTER and UNDEFINE paint no highlight.
     */
    public Dir dir = Dir.UNDEFINE;
    /**
     * Per-sector flags, static so every ring view shares them, indexed in the same order as
     * tvArray. 1 draws the label in the normal color and shows its value; any other number grays
     * the label and shows "--" instead of the value.
     */
    public static int Has[]={1,1,1,1,1,1};
    /**
     * Static value strings for the outer circle, replaced as a whole array when drawerValue runs
     * outside a draw pass.
     */
    public static String tvValue[]={"--","--","--","--","--","--"};
    String[] tvArray = {"温度", "湿度", "PM2.5", "CO2", "甲醛","TVOC"};

    public enum Dir {

        LEFT_UP, LEFT_MIDDLE, LEFT_DOWN, RIGHT_UP, RIGHT_MIDDLE, RIGHT_DOWN, CENTER, UNDEFINE
    }

    public CustomRingView(Context context) {
        super(context);
    }

    public CustomRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    public CustomRingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = measureHeight(heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        this.setMeasuredDimension(width, height);
        //获取view的中心点位置
        //宽度
        centerX = width / 2;
        //高度
        centerY = height / 2;

        // Height does not enter any radius, only centerY. Example with width 1080: center 540,
        // outerRadius 500, circleWidth 180, innerRadius 540 - 90 - 40 = 410, innerCircleRadius 540
        // - 180 - 10 = 350.
        center = width / 2;

        outerRadius = (center - 40);
        circleWidth = (center / 3);

        innerRadius = (center - circleWidth / 2 - 40);

        innerCircleRadius = center - circleWidth - 10;
        // Set again on every measure pass; setOnTouchListener replaces the previous listener, so
        // only this one is attached.
        setOnTouchListener(onTouchListener);
    }

    //宽度设置
    private int measureWidth(int pWidthMeasureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
        int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);
        // Under AT_MOST the result is the spec size, as under EXACTLY. UNSPECIFIED leaves 0.
        if ((widthMode == MeasureSpec.AT_MOST)) {
            result = widthSize;
        }
        else if (widthMode == MeasureSpec.EXACTLY) {
            result = widthSize;
        }
        return result;
    }

    //高度设置
    private int measureHeight(int pHeightMeasureSpec) {
        // Same rule as measureWidth: AT_MOST and EXACTLY give the spec size, and UNSPECIFIED gives
        // 0, which puts centerY at 0.
        int result = 0;
        int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
        int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);
        if ((heightMode == MeasureSpec.AT_MOST)) {
            result = heightSize;
        }
        else if (heightMode == MeasureSpec.EXACTLY) {
            result = heightSize;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Set for this pass only, because drawerText and drawerValue draw on cv, not on a canvas
        // argument. Outside a pass drawerValue keeps its values for the next one.
        cv = canvas;
        super.onDraw(canvas);
        initBackGround(canvas);
        cv = null;

    }

    /**
     * Paint order sets what covers what: the highlight arc lands over the ring band but under the
     * inner disc and the text. The paint object is shared, so each step sets the color, style and
     * stroke it needs before drawing.
     */
    private void initBackGround(Canvas canvas) {
        clearCanvas(canvas);
        drawBackCircle(canvas);
        drawOnclikColor(canvas, dir);
        drawInnerCircle(canvas);
        // Labels and values both draw on cv, so these calls only draw while onDraw has cv set.
        drawerText(tvArray[0], tvArray[1], tvArray[2], tvArray[3], tvArray[4], tvArray[5]);
        drawerValue(tvValue[0], tvValue[1], tvValue[2], tvValue[3], tvValue[4], tvValue[5]);
    }

    private void drawInnerCircle(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.bg_ring_light));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        canvas.drawCircle(center, center, innerCircleRadius, paint);

    }

    /*
    中心内环
     */
    private void drawBackCircle(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.white));
        // A stroke circleWidth wide, centered on innerRadius, forms the band; its outer edge is
        // center - 40, which is outerRadius. With center 540 it spans radius 320 to 500.
        paint.setStrokeWidth(circleWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, innerRadius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        paint.setColor(getResources().getColor(R.color.btn_press_color));
        // Seven spokes, each ending 10 px inside outerRadius: three along the left, right and
        // upward axes, and four at the same fixed angle on each side. They start at (centerX,
        // centerY) but their ends are computed around (center, center), so the two points match
        // only when height equals width.
        canvas.drawLine(centerX, centerY, (float) ((center) - (outerRadius - 10) * Math.cos(0.6977777777777778)), (float) ((center) - (outerRadius - 10) * Math.sin(0.6977777777777778)), paint);
        canvas.drawLine(centerX, centerY, (center) - (outerRadius - 10), (center), paint);
        canvas.drawLine(centerX, centerY, (center) + (outerRadius - 10), (center), paint);
        canvas.drawLine(centerX, centerY, (center), (center) - (outerRadius - 10), paint);
        canvas.drawLine(centerX, centerY, (float) ((center) + (outerRadius - 10) * Math.cos(0.6977777777777778)), (float) ((center) - (outerRadius - 10) * Math.sin(0.6977777777777778)), paint);
        canvas.drawLine(centerX, centerY, (float) ((center) - (outerRadius - 10) * Math.cos(0.6977777777777778)), (float) ((center) + (outerRadius - 10) * Math.sin(0.6977777777777778)), paint);
        canvas.drawLine(centerX, centerY, (float) ((center) + (outerRadius - 10) * Math.cos(0.6977777777777778)), (float) ((center) + (outerRadius - 10) * Math.sin(0.6977777777777778)), paint);

    }

    /*
    内环字符
     */
    private void drawerText(String leftDown, String leftMiddle, String leftUp, String RightUp, String RightMiddle, String RightDown) {
        //在小圆里面画字
        Path circlePath = new Path();
        // A clockwise addCircle path starts at the circle's rightmost point, so each hOffset below
        // is a distance measured clockwise from there.
        circlePath.addCircle(center, center, innerRadius, Path.Direction.CW); // CW：顺时针  CCW：逆时针
        paint.setTextSize(TextSizeRatio());
        // Both branches draw the label; Has only picks its color.
        if(Has[0]==1){
            paint.setColor(getResources().getColor(R.color.divider_ring));
            // hOffset is innerRadius × factor × 3.14, truncated to int. With innerRadius 410 this
            // gives 410 × 0.8055556 × 3.14 ≈ 1037.
            cv.drawTextOnPath(leftDown, circlePath, (int) (innerRadius * 0.8055556f * ((double) 314 / 100)), 0, paint);
        }else{
            paint.setColor(getResources().getColor(R.color.gray_light));
            cv.drawTextOnPath(leftDown, circlePath, (int) (innerRadius * 0.8055556f * ((double) 314 / 100)), 0, paint);
        }
        if(Has[1]==1) {
            paint.setColor(getResources().getColor(R.color.divider_ring));
            cv.drawTextOnPath(leftMiddle, circlePath, (int) (innerRadius * 1.0555556f * ((double) 314 / 100)), 0, paint);
        }else{
            paint.setColor(getResources().getColor(R.color.gray_light));
            cv.drawTextOnPath(leftMiddle, circlePath, (int) (innerRadius * 1.0555556f * ((double) 314 / 100)), 0, paint);
        }
        if(Has[2]==1) {
            paint.setColor(getResources().getColor(R.color.divider_ring));
            cv.drawTextOnPath(leftUp, circlePath, (int) (innerRadius * 1.2777778f * ((double) 314 / 100)), 0, paint);
        }else{
            paint.setColor(getResources().getColor(R.color.gray_light));
            cv.drawTextOnPath(leftUp, circlePath, (int) (innerRadius * 1.2777778f * ((double) 314 / 100)), 0, paint);
        }
        if(Has[3]==1) {
            paint.setColor(getResources().getColor(R.color.divider_ring));
            cv.drawTextOnPath(RightUp, circlePath, (int) (innerRadius * 1.5833334f * ((double) 314 / 100)), 0, paint);
        }else{
            paint.setColor(getResources().getColor(R.color.gray_light));
            cv.drawTextOnPath(RightUp, circlePath, (int) (innerRadius * 1.5833334f * ((double) 314 / 100)), 0, paint);
        }
        if(Has[4]==1) {
            paint.setColor(getResources().getColor(R.color.divider_ring));
            cv.drawTextOnPath(RightMiddle, circlePath, (int) (innerRadius * 1.8333334f * ((double) 314 / 100)), 0, paint);
        }else{
            paint.setColor(getResources().getColor(R.color.gray_light));
            cv.drawTextOnPath(RightMiddle, circlePath, (int) (innerRadius * 1.8333334f * ((double) 314 / 100)), 0, paint);
        }
        if(Has[5]==1) {
            paint.setColor(getResources().getColor(R.color.divider_ring));
            // The small factor places this label just past the path start: 410 × 0.027777778 ×
            // 3.14 ≈ 35.
            cv.drawTextOnPath(RightDown, circlePath, (int) (innerRadius * 0.027777778f * ((double) 314 / 100)), 0, paint);
        }else{
            paint.setColor(getResources().getColor(R.color.gray_light));
            cv.drawTextOnPath(RightDown, circlePath, (int) (innerRadius * 0.027777778f * ((double) 314 / 100)), 0, paint);
        }
    }

    /*
    外环数值
     */
    public void drawerValue(String leftDown, String leftMiddle, String leftUp, String RightUp, String RightMiddle, String RightDown) {
        // Outside a draw pass this is the external update path. The six strings replace the static
        // tvValue array, and invalidate schedules onDraw, which calls back here with cv set.
        // Because it calls invalidate, callers should be on the UI thread.
        if (cv == null) {
            tvValue = new String[]{leftDown, leftMiddle, leftUp, RightUp, RightMiddle, RightDown};
            invalidate();
            return;
        }
        Path circlePath = new Path();
        circlePath.addCircle(center, center, outerRadius, Path.Direction.CW); // CW：顺时针  CCW：逆时针
        // Values use the same size as the labels, from TextSizeRatio, and are always drawn in
        // white.
        paint.setTextSize(TextSizeRatio());
        paint.setColor(getResources().getColor(R.color.white));
        if(Has[0]==1) {
            // A vOffset of -5 moves each value 5 px off the path line. With outerRadius 500 this
            // hOffset is 500 × 0.8333333 × 3.14 ≈ 1308.
            cv.drawTextOnPath(leftDown, circlePath, (int) (outerRadius * 0.8333333f * ((double) 314 / 100)), -5, paint);
        }else{
            // A disabled sector shows "--" whatever value is stored for it.
            cv.drawTextOnPath("--", circlePath, (int) (outerRadius * 0.8333333f * ((double) 314 / 100)), -5, paint);
        }
        if(Has[1]==1) {
            cv.drawTextOnPath(leftMiddle, circlePath, (int) (outerRadius * 1.0833334f * ((double) 314 / 100)), -5, paint);
        }else{
            cv.drawTextOnPath("--", circlePath, (int) (outerRadius * 1.0833334f * ((double) 314 / 100)), -5, paint);
        }
        if(Has[2]==1) {
            cv.drawTextOnPath(leftUp, circlePath, (int) (outerRadius * 1.2777778f * ((double) 314 / 100)), -5, paint);
        }else{
            cv.drawTextOnPath("--", circlePath, (int) (outerRadius * 1.2777778f * ((double) 314 / 100)), -5, paint);
        }
        if(Has[3]==1) {
            cv.drawTextOnPath(RightUp, circlePath, (int) (outerRadius * 1.5277778f * ((double) 314 / 100)), -5, paint);
        }else{
            cv.drawTextOnPath("--", circlePath, (int) (outerRadius * 1.5277778f * ((double) 314 / 100)), -5, paint);
        }
        if(Has[4]==1) {
            cv.drawTextOnPath(RightMiddle, circlePath, (int) (outerRadius * 1.7666667f * ((double) 314 / 100)), -5, paint);
        }else{
            cv.drawTextOnPath("--", circlePath, (int) (outerRadius * 1.7666667f * ((double) 314 / 100)), -5, paint);
        }
        if(Has[5]==1) {
            // A factor of 0 puts this value at the very start of the path.
            cv.drawTextOnPath(RightDown, circlePath, (int) (outerRadius * 0f * ((double) 314 / 100)), -5, paint);
        }else{
            cv.drawTextOnPath("--", circlePath, (int) (outerRadius * 0.0f * ((double) 314 / 100)), -5, paint);
        }
    }

    private void clearCanvas(Canvas canvas) {
        //此函数用来清理屏幕
        canvas.drawColor(getResources().getColor(R.color.transparent));
    }


    /*
    外环被点击后部分颜色
     */
    private void drawOnclikColor(Canvas canvas, Dir dir) {


        // Opaque black with a 100 px stroke centered on innerRadius, so the highlight extends 50
        // px on each side of that circle.
        paint.setColor(0xFF000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(100);

        // drawArc angles are degrees clockwise from the positive x-axis, so each case paints one
        // 45° slice. For example, LEFT_UP runs from 225 to 270 (straight up), and RIGHT_MIDDLE
        // from -45 to 0. CENTER and UNDEFINE paint nothing.
        switch (dir) {
            case LEFT_UP:
                canvas.drawArc(new RectF(center - innerRadius, center - innerRadius, center + innerRadius, center + innerRadius), 225, 45, false, paint);
                break;
            case RIGHT_UP:
                canvas.drawArc(new RectF(center - innerRadius, center - innerRadius, center + innerRadius, center + innerRadius), 270, 45, false, paint);
                break;
            case LEFT_MIDDLE:
                canvas.drawArc(new RectF(center - innerRadius, center - innerRadius, center + innerRadius, center + innerRadius), 180, 45, false, paint);
                break;
            case LEFT_DOWN:
                canvas.drawArc(new RectF(center - innerRadius, center - innerRadius, center + innerRadius, center + innerRadius), 135, 45, false, paint);
                break;
            case RIGHT_MIDDLE:
                canvas.drawArc(new RectF(center - innerRadius, center - innerRadius, center + innerRadius, center + innerRadius), -45, 45, false, paint);
                break;
            case RIGHT_DOWN:
                canvas.drawArc(new RectF(center - innerRadius, center - innerRadius, center + innerRadius, center + innerRadius), 0, 45, false, paint);
                break;
            case CENTER:
                break;
        }

        // Restores FILL so later steps that set no style, such as the text drawing, are not
        // stroked.
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Scales a base size of 45 by the smaller of AppConfig.width / 1080 and AppConfig.height /
     * 1920, then rounds. For example, 720 × 1280 gives 0.6667 for both ratios and a size of 30. If
     * either AppConfig value is 0, the size is 0.
     */
    public int TextSizeRatio(){
        float RATIO_ANY = 0;
        float RATIO_WIDTH = AppConfig.width / 1080f;
        float RATIO_HEIGHT = AppConfig.height / 1920f;
        RATIO_ANY = Math.min(RATIO_WIDTH, RATIO_HEIGHT);
        int size=Math.round(RATIO_ANY*45);
        return size;
    }



    View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent ev) {

            Dir dir = Dir.UNDEFINE;
            dir = checkDir(ev.getX(), ev.getY());
            // A touch that maps to no sector leaves dir and the drawing unchanged. Returning true
            // consumes every event, including moves, so dragging repaints as the finger crosses
            // sectors.
            if (dir != Dir.UNDEFINE) {

                CustomRingView.this.dir = dir;
                CustomRingView.this.invalidate();
            }

            return true;
        }

        // Beyond the central disc, the plane is split by the two diagonals through (center,
        // center). y<x with x+y<2·center is the top wedge, split by x. y<x with x+y>2·center is
        // the right wedge, split by y. y>x with x+y<2·center is the left wedge, split by y. There
        // is no outer bound. Points below both diagonals, or exactly on a diagonal or a center
        // line, return UNDEFINE. Example with center 540, touch (300,100): distance ≈ 501, y<x,
        // x+y=400, x<540, so LEFT_UP.
        private Dir checkDir(float x, float y) {
            Dir dir = Dir.UNDEFINE;

            // A touch within innerCircleRadius of (center, center) is CENTER; it draws no
            // highlight but still replaces dir.
            if (Math.sqrt(Math.pow(y - center, 2) + Math.pow(x - center, 2)) < innerCircleRadius) {
                dir = Dir.CENTER;
                System.out.println("----中央");
            }
            else if ( y < x && y+x<center*2&& x < center) {
                dir = Dir.LEFT_UP;
                System.out.println("----左上");
            } else if ( y < x && y+x<center*2&& x > center) {
                dir = Dir.RIGHT_UP;
                System.out.println("----右上");
            } else if ( y < x && y+x>center*2 && y < center) {
                dir = Dir.RIGHT_MIDDLE;
                System.out.println("----右中");
            } else if ( y < x && y+x>center*2 &&  y > center) {
                dir = Dir.RIGHT_DOWN;
                System.out.println("----右下");
            } else if ( y > x && y+x<center*2 && y < center) {
                dir = Dir.LEFT_MIDDLE;
                System.out.println("----左中");
            } else if ( y > x && y+x<center*2 && y > center) {
                dir = Dir.LEFT_DOWN;
                System.out.println("----左下");
            }


            return dir;
        }
    };


}
