/*
 * Gives every list item the same fixed spacing, in pixels, on each of its four sides.
 */
package com.jm.passenger.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项四周的间距（像素）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	private int left;
	private int right;
	private int top;
	private int bottom;

	public SpaceItemDecoration(int left, int right, int top, int bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Rect.set takes left, top, right, bottom, so the constructor's left, right, top, bottom
		// order is rearranged here. The same offsets apply to every item, including the first and
		// last.
		outRect.set(left, top, right, bottom);
	}
}
