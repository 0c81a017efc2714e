/* Stand-in for the Baidu Map SDK (not available here): a plain background with the markers drawn around the centre; dragging moves the centre. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Only dragging moves the map, and the drag follows the first finger alone. Pinching therefore
 * never changes the zoom, unlike the real MapView, where pinch gestures zoom.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private int touchSlop;
    private float downX;
    private float downY;
    private MapStatus dragFrom;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setBackgroundColor(0xFFECE9E1);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Drops the overlays; the real SDK frees its renderer here. */
    public void onDestroy() {
        map.clear();
    }

    /** No zoom controls are drawn by this stand-in. */
    public void showZoomControls(boolean show) {
    }

    /** Map degrees covered by one pixel at a zoom level (256-pixel tiles, 2^zoom of them around the world). */
    static double degreesPerPixel(float zoom) {
        return 360.0 / (256 * Math.pow(2, Math.max(3, Math.min(21, zoom))));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragFrom = map.getMapStatus();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragFrom == null || (!dragging && Math.hypot(dx, dy) < touchSlop)) {
                    break;
                }
                if (!dragging) {
                    dragging = true;
                    map.changeStart();
                }
                double deg = degreesPerPixel(dragFrom.zoom);
                double lat = Math.max(-85, Math.min(85, dragFrom.target.latitude + dy * deg));
                double lng = dragFrom.target.longitude - dx * deg;
                lng = ((lng + 540) % 360) - 180;
                map.change(new MapStatus(new LatLng(lat, lng), dragFrom.zoom));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.changeFinish();
                }
                dragFrom = null;
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MapStatus status = map.getMapStatus();
        double deg = degreesPerPixel(status.zoom);
        for (Overlay overlay : map.overlays) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            Bitmap icon = marker.icon != null ? marker.icon.getBitmap(getContext()) : null;
            if (marker.position == null || icon == null || icon.isRecycled()) {
                continue;
            }
            float x = getWidth() / 2f + (float) ((marker.position.longitude - status.target.longitude) / deg);
            float y = getHeight() / 2f - (float) ((marker.position.latitude - status.target.latitude) / deg);
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
        }
    }
}
