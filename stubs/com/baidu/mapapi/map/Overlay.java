/* Stand-in for the Baidu Map SDK (not available here): something shown on a BaiduMap. */
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;

    Overlay() {
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
