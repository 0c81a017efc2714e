/* Stand-in for the Baidu Map SDK (not available here): a change of map status, applied by BaiduMap.animateMapStatus. */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
