/*
 * Receives the push SDK's broadcasts and routes them by the integer under the "action" extra.
 * Pass-through payloads are acknowledged to the SDK and handed to PushEngine as text, the client
 * ID is stored on AppManger, and the online state is only logged; any other action is ignored.
 */
package com.jm.passenger.manger.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.jm.passenger.manger.AppManger;
import com.library.utils.StringUtils;

/**
 * 个推取得数据接收类
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        switch (bundle.getInt("action")) {
            case 10001:
                //获取透传数据（Payload消息透传）
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                if (payload != null) {
                    // The bytes are decoded with the platform default charset, and an empty result
                    // is not passed on to PushEngine.
                    String data = new String(payload);
                    Log.d("push", "接收到透传消息: " + data);
                    if(!StringUtils.isEmpty(data)) {
                        PushEngine.handMsg(data);
                    }
                }

                break;
            case 10002:
                //获取ClientID(CID)
                String cid = bundle.getString("clientid");
                AppManger.getInstance().setGtCID(cid);
                Log.d("push", "clientid : " + cid);
                break;
            case 10007:
                // 获取透传（payload）异步在线状态，true：在线；false：离线
                boolean online = bundle.getBoolean("onlineState");
                Log.d("push", "online = " + online);
                break;

            default:
                break;
        }

    }
}
