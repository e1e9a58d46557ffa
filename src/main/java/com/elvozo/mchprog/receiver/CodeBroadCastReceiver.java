/*
 * Forwards each received broadcast's "CODE" string extra to the handler passed to the constructor,
 * wrapped in a pooled Message as its obj.
 */
package com.elvozo.mchprog.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 广播接收者
 */

public class CodeBroadCastReceiver extends BroadcastReceiver {

    private Handler handler;

    public CodeBroadCastReceiver() {}

    public CodeBroadCastReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String code = intent.getStringExtra("CODE");
        Message message = Message.obtain();
        message.obj = code;
        // Delivery is asynchronous; the handler reads the code later on its own looper.
        handler.sendMessage(message);
    }
}
