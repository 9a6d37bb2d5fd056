/*
 * Ring that shows progress out of max: a gray full circle with a green arc over it, starting at the
 * top and running clockwise.
 */
package com.ixronia.xcw.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

    private int max = 100;
    private float progress = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        canvas.drawArc(rect, 0, 360, false, paint);
        // A max of 0 or less draws no arc.
        if (max > 0) {
            paint.setColor(Color.rgb(0x2F, 0xDF, 0xBD));
            canvas.drawArc(rect, -90, 360 * Math.min(progress, max) / max, false, paint);
        }
    }
}
