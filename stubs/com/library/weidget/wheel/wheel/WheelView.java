/* Stand-in for the maker's com.library module (not in the tree): a wheel of adapter items on NumberPicker. */
package com.library.weidget.wheel.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.library.weidget.wheel.wheel.adapter.NumberWheelAdapter;

public class WheelView extends NumberPicker {
    private NumberWheelAdapter adapter;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NumberWheelAdapter adapter) {
        this.adapter = adapter;
        String[] items = new String[adapter.getItemsCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.getItem(i);
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        setWrapSelectorWheel(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Selects the item at index (clamped to the adapter's range). */
    public void select(int index) {
        setValue(index);
    }

    /** Text of the selected item, or null before setAdapter. */
    public String getCurrentItemString() {
        return adapter == null ? null : adapter.getItem(getValue());
    }
}
