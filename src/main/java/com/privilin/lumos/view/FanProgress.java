/*
 * Draws a rounded-rectangle fill with a pie sector cut out of it, over a same-shaped track in its
 * own colour. The sector grows clockwise from startAngle as progress goes from 0 to 100.
 * onSizeChanged must run before onDraw, because it computes the center, radius, start point,
 * bounds and rounded clip path. onDraw then rebuilds the sector path from the current progress on
 * every frame.
 */
package com.privilin.lumos.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.privilin.lumos.R;

public class FanProgress extends View {
    public static final int HALF_CIRCLE = 180;
    private int progress;
    private int cornerRadius;
    private int startAngle;
    private int fillColor;
    private int trackColor;
    private int viewWidth;
    private int viewHeight;
    private float radius;
    private PointF center;
    private PointF startPoint;
    private RectF fillBounds;
    private RectF trackBounds;
    private RectF arcBounds;
    private Path sectorPath = new Path();
    private Path clipPath = new Path();
    private Paint fillPaint = new Paint();
    private Paint trackPaint = new Paint();

    /**
     * This constructor skips readAttributes, so startAngle and cornerRadius stay 0 and both paints
     * keep their default opaque black colour.
     */
    public FanProgress(Context context) {
        super(context);
    }

    public FanProgress(Context context,
                       @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FanProgress(Context context,
                       @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public FanProgress(Context context,
                       @Nullable AttributeSet attrs,
                       int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * The argument is the end angle in degrees, not the sweep length. The path joins a triangle
     * (center, start point, end point) with an arc from startAngle over the difference. Angles run
     * clockwise on screen because y grows downward, as Canvas arcs do. At progress 0 the end
     * equals the start, so nothing is enclosed.
     */
    private Path buildSectorPath(float sweep) {
        this.sectorPath.reset();
        this.sectorPath.moveTo(this.center.x, this.center.y);
        this.sectorPath.lineTo(this.startPoint.x, this.startPoint.y);
        this.sectorPath.lineTo((float) (this.center.x + this.radius * Math.cos(sweep * Math.PI / FanProgress.HALF_CIRCLE))
                               , (float) (this.center.y + this.radius * Math.sin(sweep * Math.PI / FanProgress.HALF_CIRCLE)));
        this.sectorPath.close();
        this.sectorPath.addArc(this.arcBounds, this.startAngle, sweep - this.startAngle);
        return this.sectorPath;
    }

    private void readAttributes(Context context,
                                @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FanProgress);
        // Styleable entries are read by raw index: 3 is progress, 2 is corner radius, 5 is start
        // angle (default 315), 0 is fill colour (default grey at alpha 90) and 1 is track colour
        // (default fully transparent).
        this.progress = array.getInt(3, 0);
        this.cornerRadius = array.getDimensionPixelOffset(2, 0);
        this.startAngle = array.getInt(5, 315);
        this.fillColor = array.getColor(0,
                                        Color.argb(90, 90, 90, 90));
        this.trackColor = array.getColor(1,
                                         Color.argb(0, 0, 0, 0));
        array.recycle();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(this.fillColor);
        this.trackPaint.setStyle(Paint.Style.FILL);
        this.trackPaint.setAntiAlias(true);
        this.trackPaint.setColor(this.trackColor);
    }

    /**
     * 画图
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep both clips from affecting any later drawing on this canvas.
        canvas.save();
        canvas.drawRoundRect(this.trackBounds, this.cornerRadius, this.cornerRadius, this.trackPaint);
        canvas.clipPath(this.clipPath);
        // Each progress point adds 3.6 degrees, so 25 with startAngle 315 ends at 405, a quarter
        // turn. DIFFERENCE removes the sector from the clip, so the fill shows only outside the
        // swept area and inside the rounded rectangle.
        canvas.clipPath(buildSectorPath(this.startAngle + this.progress * 360 / 100.0f), Region.Op.DIFFERENCE);
        canvas.drawRoundRect(this.fillBounds, this.cornerRadius, this.cornerRadius, this.fillPaint);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w,
                                 int h,
                                 int oldw,
                                 int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        //最接近的圆的半径
        float minRadius = (this.viewWidth - getPaddingStart() - getPaddingEnd()) / 2.0f;
        float minHeight = (this.viewHeight - getPaddingTop() - getPaddingBottom()) / 2.0f;
        // A 200×100 content area gives half-sizes of 100 and 50 and a radius of about 111.8, which
        // is half the diagonal, so the sector reaches every corner. The default start angle of 315
        // puts the start point up and to the right of the center.
        this.radius = (float) Math.sqrt(minRadius * minRadius + minHeight * minHeight);
        //圆的中心
        this.center = new PointF(minRadius + getPaddingStart(), minHeight + getPaddingTop());
        //开始画点
        this.startPoint = new PointF((float) (this.center.x + this.radius * Math.cos(this.startAngle * Math.PI / FanProgress.HALF_CIRCLE)),
                                     (float) (this.center.y + this.radius * Math.sin(this.startAngle * Math.PI / FanProgress.HALF_CIRCLE)));
        //两个矩形
        this.fillBounds = new RectF(getPaddingStart(), getPaddingTop(), this.viewWidth - getPaddingEnd(), this.viewHeight - getPaddingBottom());
        this.trackBounds = new RectF(getPaddingStart(), getPaddingTop(), this.viewWidth - getPaddingEnd(), this.viewHeight - getPaddingBottom());
        //圆的外矩形
        this.arcBounds = new RectF(this.center.x - this.radius, this.center.y - this.radius, this.center.x + this.radius, this.center.y + this.radius);
        //最加一层圆角
        this.clipPath.reset();
        // Rebuilt on every size change, using the same corner radius as the drawn rectangles.
        this.clipPath.addRoundRect(this.fillBounds, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
    }

    //更新进度
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
