/*
 * A WebView that rounds its corners by erasing, after normal drawing, everything outside a rounded
 * rectangle the size of the view. onSizeChanged caches the size that onDraw uses, and a radius of
 * 0 skips the masking.
 */
package com.game.realname.sdk.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

public class RnSDKCircleWebview extends WebView {

    /**
     * Radius in pixels; only the one-argument constructor replaces 40 with 15dp.
     */
    private int mRadius = 40;//圆角，默认为40

    public RnSDKCircleWebview(Context context) {
        super(context);
        mRadius = DensityUtil.dip2px(context, 15);
    }

    public RnSDKCircleWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RnSDKCircleWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Value in pixels; it applies from the next draw.
     */
    public void setRadius(int radius) {
        mRadius = radius;
    }

    private int width, height;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRadius == 0){ //不处理
            return;
        }

        Path p1 = new Path();
        // The inverse fill covers the area outside the rounded rectangle.
        p1.setFillType(Path.FillType.INVERSE_WINDING);
        // Offset by the scroll position because the WebView canvas is translated by it, which
        // keeps the mask on the visible area.
        RectF r1 = new RectF(getScrollX(), getScrollY(), getScrollX() + width, getScrollY() + height);
        p1.addRoundRect(r1, mRadius, mRadius, Path.Direction.CW);
        //裁减坐标外的背景
        canvas.drawPath(p1,createPorterDuffClearPaint());
    }


    private Paint createPorterDuffClearPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // CLEAR erases the covered pixels to transparent.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint.setXfermode(xfermode);
        return paint;
    }
}
