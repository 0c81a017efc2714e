/* Stand-in for the WeChat SDK (not available here): billing is not available, so WeChat is not installed and no request is sent (nothing is ever paid); only a test may say it is installed. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    /** Set only by tests: WeChat is there and takes the request (its answer, a BaseResp, is the test's to give). */
    public static boolean installedForTests;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return installedForTests;
            }

            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return installedForTests;
            }
        };
    }
}
