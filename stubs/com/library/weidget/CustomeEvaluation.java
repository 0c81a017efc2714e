/* Stand-in for the maker's com.library module (not in the tree): 5-star rating input; level 1..5. */
package com.library.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomeEvaluation extends CustomFiveStars {
    /** Level shown before the user taps (5 = 非常满意 in ModuleAdapter.getLevelDesc). */
    public static final int DEFAULT_LEVEL = 5;
    public int level;
    private ChangeListener changeListener;

    public CustomeEvaluation(Context context) {
        this(context, null);
    }

    public CustomeEvaluation(Context context, AttributeSet attrs) {
        super(context, attrs, 32);
    }

    public void setChangeListener(ChangeListener listener) {
        this.changeListener = listener;
    }

    public void setDefault() {
        setLevel(DEFAULT_LEVEL);
    }

    private void setLevel(int newLevel) {
        level = newLevel;
        show(newLevel);
        if (changeListener != null) changeListener.changed(newLevel);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int i = (int) ((event.getX() - getPaddingLeft()) / (size + gap));
            setLevel(Math.max(0, Math.min(COUNT - 1, i)) + 1);
        }
        return true;
    }

    public interface ChangeListener {
        void changed(int level);
    }
}
