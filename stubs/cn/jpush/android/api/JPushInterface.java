// Stand-in for the JPush SDK (cn.jpush.android.api): only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

/**
 * A local push service for this app alone: sendCustomMessage delivers a custom message to the
 * app's receivers the way the push service does. It addresses no other device, so the alias the
 * app registers is not kept.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "push.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "push.message";
    public static final String EXTRA_EXTRA = "push.extras";

    public static void setDebugMode(boolean enable) {
    }

    public static void init(Context context) {
    }

    /**
     * The alias is dropped here; the JPush SDK registers it with its push service for targeted
     * messages.
     */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    /** Delivers a custom (pass-through) message to the app, as the push service does on arrival. */
    public static void sendCustomMessage(Context context, String message, String extras) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent);
    }
}
