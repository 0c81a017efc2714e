/* Stand-in for the maker's com.library module (not in the tree): radar sweep shown while an order is dispatched. */
package com.library.weidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RaderProcessViewCustome extends View {
    /** How long one scan runs before timeOver(). */
    public static final long SCAN_MILLIS = 60000;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweep = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator rotation;
    private float angle;
    private TimeListener timeListener;

    private final Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            stopScan();
            if (timeListener != null) timeListener.timeOver();
        }
    };

    public RaderProcessViewCustome(Context context) {
        this(context, null);
    }

    public RaderProcessViewCustome(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        ring.setColor(Color.rgb(0x4a, 0x9e, 0xf0));
        sweep.setColor(Color.argb(0x66, 0x4a, 0x9e, 0xf0));
    }

    public void setTimeListener(TimeListener listener) {
        this.timeListener = listener;
    }

    /** Starts (or restarts) the sweep; timeOver() follows after SCAN_MILLIS unless stopScan() comes first. */
    public void startScan() {
        stopScan();
        rotation = ValueAnimator.ofFloat(0f, 360f);
        rotation.setDuration(2000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        rotation.start();
        postDelayed(timeUp, SCAN_MILLIS);
    }

    public void stopScan() {
        removeCallbacks(timeUp);
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScan();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - ring.getStrokeWidth();
        if (r <= 0) return;
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, r * i / 3f, ring);
        }
        if (rotation != null) {
            oval.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawArc(oval, angle - 45f, 45f, true, sweep);
        }
    }

    public interface TimeListener {
        void timeOver();
    }
}
