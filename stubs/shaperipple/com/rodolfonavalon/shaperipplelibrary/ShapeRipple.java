// Stand-in for ShapeRippleLibrary's ShapeRipple (com.rodolfonavalon:ShapeRippleLibrary), which no
// registry here serves: a View drawing ripples that spread out from its centre over the ripple duration,
// fading from the 'from' colour to the 'to' colour, each drawn by the shape that it is given.
package com.rodolfonavalon.shaperipplelibrary;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.rodolfonavalon.shaperipplelibrary.model.Circle;

public class ShapeRipple extends View {
    private static final int RIPPLE_COUNT = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private final long startTime = SystemClock.uptimeMillis();
    private Circle rippleShape = new Circle();
    private int rippleDuration = 1500;
    private int rippleFromColor, rippleToColor;

    public ShapeRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRippleShape(Circle rippleShape) {
        this.rippleShape = rippleShape;
    }

    public void setRippleDuration(int rippleDuration) {
        this.rippleDuration = rippleDuration;
    }

    public void setRippleColor(int rippleColor) {
        rippleFromColor = rippleColor;
        rippleToColor = rippleColor;
    }

    public void setRippleFromColor(int rippleFromColor) {
        this.rippleFromColor = rippleFromColor;
    }

    public void setRippleToColor(int rippleToColor) {
        this.rippleToColor = rippleToColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            float fraction = ((elapsed + (long) i * rippleDuration / RIPPLE_COUNT) % rippleDuration) / (float) rippleDuration;
            int color = (Integer) argbEvaluator.evaluate(fraction, rippleFromColor, rippleToColor);
            rippleShape.onDraw(canvas, getWidth() / 2, getHeight() / 2, maxRadius * fraction, color, paint);
        }
        postInvalidateOnAnimation();
    }
}
