/* Stand-in for the maker's com.library module (not in the tree): LinearLayout reporting vertical swipes. */
package com.library.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CustomeLinearLayout extends LinearLayout {
    public static final int DIR_DOWN = 1;
    public static final int DIR_UP = 2;
    private final int minSwipe;
    private SlidingListener listener;
    private float downX, downY;
    private float wdl = 1f;

    public CustomeLinearLayout(Context context) {
        this(context, null);
    }

    public CustomeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        minSwipe = 2 * ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(SlidingListener listener) {
        this.listener = listener;
    }

    /**
     * Property "wdl" for HomeActivity's ObjectAnimator: the panel height as a factor of its height at the
     * animation start. HomeActivity's update listener applies the height itself, so this only records it.
     */
    public void setWdl(float wdl) {
        this.wdl = wdl;
    }

    public float getWdl() {
        return wdl;
    }

    /** Sees every touch (children still get them); a mostly vertical move past the slop fires silding on release. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (listener != null && Math.abs(dy) > minSwipe && Math.abs(dy) > Math.abs(dx)) {
                    listener.silding(dy > 0 ? DIR_DOWN : DIR_UP);
                }
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    public interface SlidingListener {
        /** dir 1 = swipe down (collapse), 2 = swipe up (expand). */
        void silding(int dir);
    }
}
