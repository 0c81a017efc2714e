/* Stand-in for the maker's com.library module (not in the tree): dp/px conversion. */
package com.library.utils;

import android.content.Context;

public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
