/*
 * Subclass of the support library divider that only forwards its arguments, so it draws the
 * library's default divider.
 */
package com.jm.passenger.utils;

import android.content.Context;

/**
 * 列表分割线（orientation：1 竖直列表）
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

	public DividerItemDecoration(Context context, int orientation) {
		super(context, orientation);
	}
}
