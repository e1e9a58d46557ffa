/*
 * Shows the user's current points, passed in the INTEGRAL_VALUE extra. onCreate binds the views,
 * sets the title bar background, empties the title and hides the title divider. It then writes a
 * label followed by the value as styled text, and the back view finishes the activity.
 */
package com.elvozo.mchprog.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.SpanBuilder;

public class IntegralDescriptionActivity extends AppCompatActivity {

    @BindView(R.id.title_cline)
    ImageView titleCline;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_description);
        ButterKnife.bind(this);
        findViewById(R.id.rl_title_bar).setBackgroundResource(R.color.colorPrimaryDark);
        ((TextView) findViewById(R.id.tv_title)).setText("");

        titleCline.setVisibility(View.GONE);

        // This is null when the activity was started without the INTEGRAL_VALUE extra.
        String integralValue = this.getIntent().getStringExtra("INTEGRAL_VALUE");

        ((TextView) findViewById(R.id.tv_integral)).setText(new SpanBuilder()
                .append("当前积分  ")
                .append(integralValue)
                .size(15, true)
                .setForegroundColor(getResources().getColor(R.color.colorPrimaryDark))
                .build());
    }

    @OnClick(R.id.back)
    void click() {
        finish();
    }
}
