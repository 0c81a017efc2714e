/*
 * Base for engines that report results to one registered callback through android.os.Message
 * objects. The helpers fill what, plus obj for strings, and invoke the callback synchronously on
 * the caller's thread. Messages are dropped while no callback is registered, so unRegisterCallBack
 * stops delivery.
 */
package com.jm.passenger.engine;

import android.content.Context;
import android.os.Message;

public class BaseEngine {

    protected Context context;

    protected BaseEngine() {
    }

    protected BaseEngine(Context context) {
        this.context = context;
    }

    /**
     * Single slot: registering a new callback replaces the previous one.
     */
    private EngineCallBack callBack;


    public void registerCallBack(EngineCallBack callBack) {
        this.callBack = callBack;
    }

    public void unRegisterCallBack() {
        this.callBack = null;
    }

    public interface EngineCallBack {
        void handEngineMsg(Message msg);
    }

    public void sendMsgToUser(Message msg) {
        if (callBack != null) {
            callBack.handEngineMsg(msg);
        }
    }

    /**
     * 发送空类型的消息
     */
    public void sendEmptyMsgToUser(int type) {
        // Message.obtain reuses a message from the global pool instead of allocating one.
        Message message = Message.obtain();
        message.what = type;
        sendMsgToUser(message);
    }


    protected void sendStringMsgToUser(int type, String errorMsg) {
        Message message = Message.obtain();
        message.obj = errorMsg;
        message.what = type;
        sendMsgToUser(message);
    }


}
