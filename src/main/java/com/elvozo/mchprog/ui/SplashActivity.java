/*
 * Waits on a handler-driven countdown, then opens the home screen or the login screen depending on
 * the stored login state, and closes itself. The runnable ticks once a second, decrementing
 * countdown until it reaches zero. onDestroy removes pending ticks, so leaving early does not
 * trigger a later jump.
 */
package com.elvozo.mchprog.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.model.prefs.PrefsHelper;

public class SplashActivity extends AppCompatActivity {

    /**
     * Seconds left before leaving; at 0 the first tick, 1000 ms after onCreate, goes straight on.
     * Starting at 2 would tick 2 to 1 to 0 and leave on the third tick, 3 seconds in.
     */
    private Integer countdown = 0;

    private Handler handler = new Handler();
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown == 0) {
                goNext();
                handler.removeCallbacks(countdownRunnable);

                // Finishing here keeps the splash off the back stack, so back from the next screen
                // does not return to it.
                finish();

            } else {
                setCountdown((--countdown));
                handler.postDelayed(countdownRunnable, 1000L);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler.postDelayed(countdownRunnable, 1000L);
    }

    private void setCountdown(Integer countdown) {
        this.countdown = countdown;
    }

    private void goNext() {
        // Only a stored value of 1 opens HomeActivity; any other value, including whatever
        // PrefsHelper returns when the key is unset, opens LoginActivity.
        int loginState = PrefsHelper.getInt(App.getInstance(), "LoginState", "LoginState");
        if (1 == loginState) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        if (countdownRunnable != null) {
            countdownRunnable = null;
        }

        if (handler != null) {
            // 移除尚未执行的倒计时，避免页面销毁后继续跳转
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroy();
    }
}
