/*
 * Wraps LocalBroadcastManager so callers register, unregister and send in-process broadcasts
 * through one small API. Every helper delegates to the same process-wide manager, so receivers
 * registered through one instance see broadcasts sent through another.
 */
package com.elvozo.mchprog.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * In-process broadcasts (push messages handed to the screens), over LocalBroadcastManager.
 */
public class LocalBroadcastHelper {

    private final LocalBroadcastManager manager;

    private LocalBroadcastHelper(Context context) {
        // Only the manager is stored, never the context passed in, so the helper does not hold on
        // to a caller's activity.
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /**
     * LocalBroadcastManager is itself one per process, so every helper reaches the same receivers.
     */
    public static LocalBroadcastHelper getInstance(Context context) {
        // Every call builds a new helper rather than returning a cached one; only the underlying
        // manager is shared.
        return new LocalBroadcastHelper(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    /**
     * Any helper can unregister a receiver registered through another, because they all delegate
     * to one manager.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public void sendBroadcast(Intent intent) {
        manager.sendBroadcast(intent);
    }
}
