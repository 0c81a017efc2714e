/* Stand-in for the Baidu Map SDK (not available here): result of a forward geocode (the app asks for none, so none is made). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
