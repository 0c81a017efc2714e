/* Stand-in for the Baidu Map SDK (not available here): receives SuggestionSearch results on the main thread. */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
