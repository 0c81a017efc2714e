/* Stand-in for the maker's com.library module (not in the tree): numbers min..max by step, each followed by label. */
package com.library.weidget.wheel.wheel.adapter;

public class NumberWheelAdapter {
    private final int min;
    private final int max;
    private final int step;
    private final String label;

    public NumberWheelAdapter(int min, int max, int step, String label) {
        this.min = min;
        this.max = max;
        this.step = step;
        this.label = label == null ? "" : label;
    }

    public int getItemsCount() {
        return (max - min) / step + 1;
    }

    /** (0, 50, 1, "") gives "0" .. "50". */
    public String getItem(int index) {
        return (min + index * step) + label;
    }
}
