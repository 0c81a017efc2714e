/* Stand-in for the WeChat SDK (not available here): the answer to a request; errCode 0 ok, -1 error, -2 cancelled. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
