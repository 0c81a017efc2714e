/* Stand-in for the maker's com.library module (not in the tree): a row of 5 stars, the first N filled. */
package com.library.weidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CustomFiveStars extends View {
    protected static final int COUNT = 5;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /** Star size and gap in px. */
    protected final float size;
    protected final float gap;
    protected int filled;

    public CustomFiveStars(Context context) {
        this(context, null);
    }

    public CustomFiveStars(Context context, AttributeSet attrs) {
        this(context, attrs, 14);
    }

    protected CustomFiveStars(Context context, AttributeSet attrs, int sizeDp) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        size = sizeDp * density;
        gap = 4 * density;
        fill.setColor(Color.rgb(0xff, 0xa8, 0x00));
        outline.setColor(Color.LTGRAY);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(density);
    }

    /** Shows stars (clamped to 0..5) filled stars. */
    public void show(int stars) {
        filled = Math.max(0, Math.min(COUNT, stars));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) Math.ceil(COUNT * size + (COUNT - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(size) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = size / 2f;
        float cy = getPaddingTop() + r;
        for (int i = 0; i < COUNT; i++) {
            float cx = getPaddingLeft() + r + i * (size + gap);
            buildStar(cx, cy, r);
            canvas.drawPath(star, i < filled ? fill : outline);
        }
    }

    private void buildStar(float cx, float cy, float r) {
        star.reset();
        for (int k = 0; k < 10; k++) {
            double a = Math.PI * k / 5 - Math.PI / 2;
            float rad = k % 2 == 0 ? r : r * 0.45f;
            float x = cx + (float) (rad * Math.cos(a));
            float y = cy + (float) (rad * Math.sin(a));
            if (k == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
    }
}
