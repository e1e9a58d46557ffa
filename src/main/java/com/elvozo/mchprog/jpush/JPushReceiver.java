/*
 * Relays each received push message into the app as an in-process broadcast that carries the same
 * two extras.
 */
package com.elvozo.mchprog.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives JPush custom messages and hands them on to the open screens as the local broadcast
 * HomeActivity listens for, with the message and its extras JSON.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only custom-message intents are relayed; any other JPush action that reaches this
        // receiver is ignored.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // This action string must match the filter of every local receiver, or the relayed
            // intent reaches no one.
            Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            msgIntent.putExtra("extras", intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            // getStringExtra returns null for an absent extra, so listeners must allow null in
            // "message" or "extras".
            LocalBroadcastHelper.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
