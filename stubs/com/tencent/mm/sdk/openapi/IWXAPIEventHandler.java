/* Stand-in for the WeChat SDK (not available here): what takes WeChat's answers in the app's entry activity. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
