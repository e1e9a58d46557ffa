/*
 * Builds the agreement page in onCreate. The shared title bar gets the dark primary color and a
 * white title, and the body text view gets the text AssetReader returns for protocol.txt. The back
 * view finishes the activity.
 */
package com.elvozo.mchprog.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.AssetReader;

/**
 * Shows the user agreement shipped with the app (assets/protocol.txt).
 */
public class ProtocalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocal);
        findViewById(R.id.rl_title_bar).setBackgroundResource(R.color.colorPrimaryDark);
        TextView title = findViewById(R.id.tv_title);
        title.setTextColor(Color.WHITE);
        title.setText("用户协议");
        ((TextView) findViewById(R.id.tv_protocol)).setText(AssetReader.read(this, "protocol.txt"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the page, returning to the previous activity on the back stack.
                finish();
            }
        });
    }
}
