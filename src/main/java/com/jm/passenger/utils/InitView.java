/*
 * Static helpers that apply shared setup to widgets: the image loader, image display options, the
 * Baidu map view, the pull-to-refresh colors and RecyclerView layouts. Each call only configures
 * the object passed in and keeps no state of its own.
 */
package com.jm.passenger.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 控件的统一初始化
 */
public class InitView {

	/**
	 * Universal Image Loader must be initialized once before any image loads. This uses its
	 * default configuration.
	 */
	public static void initImageLoader(Context context) {
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
	}

	public static DisplayImageOptions getDisplayOptions() {
		// Returns a new options object on each call, caching images both in memory and on disk.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static void initBdmapView(MapView mapView) {
		mapView.showZoomControls(false);
	}

	public static void initSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
		// Sets one fixed color for the refresh spinner.
		refreshLayout.setColorSchemeColors(Color.parseColor("#FF9800"));
	}

	public static void initVritalReclyView(Context context, RecyclerView recyclerView) {
		// Vertical and not reversed, so items run top to bottom.
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
	}

	public static void initGridReclyView(Context context, int spanCount, RecyclerView recyclerView) {
		// spanCount sets the columns, so 3 puts three items in each row.
		recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
	}
}
