/*
 * Full-screen white dialog showing a title and a seven-day row of circles, in which the first days
 * circles are pink and the rest gray, plus a line of text holding the count. The colors are
 * resolved from app resources in the two-argument constructor and then read in initView, which
 * sets every circle once when the dialog is first shown.
 */
package com.elvozo.mchprog.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ScreenUtils;
import com.elvozo.mchprog.util.SpanBuilder;
import com.github.pavlospt.CircleView;

//连续铲屎天数弹窗
public class StreakDialog extends BaseDialog {
    /**
     * Resolved once in the two-argument constructor through the App instance; pink marks a reached
     * day, gray one not yet reached.
     */
    private int grayColor;
    private int grayTextColor;
    private int pinkColor;
    private int pinkTextColor;

    private int days;//连续天数
    private String title;//标题

    public StreakDialog() {
    }

    public StreakDialog(int days, String title) {
        this.days = days;
        this.title = title;
        grayColor = App.getInstance().getResources().getColor(R.color.bg_week_gray);
        grayTextColor = App.getInstance().getResources().getColor(R.color.bg_gray2);
        pinkColor = App.getInstance().getResources().getColor(R.color.bg_week_pink);
        pinkTextColor = App.getInstance().getResources().getColor(R.color.text_week_pink);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_shit;
    }

    @Override
    protected void initView(View view) {
        CircleView cv_header = (CircleView) view.findViewById(R.id.cv_header);
        // 10 is the gap CircleView leaves between its title and subtitle text.
        cv_header.setTitleSubtitleSpace(10);

        // The background and the btn_z button only close the dialog.
        view.findViewById(R.id.bg_volume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_z).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A null or empty title is shown as an empty string.
        cv_header.setTitleText(TextUtils.isEmpty(title) ? "" : title);
        CircleView cv_one = (CircleView) view.findViewById(R.id.cv_one);
        CircleView cv_two = (CircleView) view.findViewById(R.id.cv_two);
        CircleView cv_three = (CircleView) view.findViewById(R.id.cv_three);
        CircleView cv_four = (CircleView) view.findViewById(R.id.cv_four);
        CircleView cv_five = (CircleView) view.findViewById(R.id.cv_five);
        CircleView cv_six = (CircleView) view.findViewById(R.id.cv_six);
        CircleView cv_seven = (CircleView) view.findViewById(R.id.cv_seven);

        ImageView icon_one = (ImageView) view.findViewById(R.id.icon_one);
        ImageView icon_two = (ImageView) view.findViewById(R.id.icon_two);
        ImageView icon_three = (ImageView) view.findViewById(R.id.icon_three);
        ImageView icon_four = (ImageView) view.findViewById(R.id.icon_four);
        ImageView icon_five = (ImageView) view.findViewById(R.id.icon_five);
        ImageView icon_six = (ImageView) view.findViewById(R.id.icon_six);
        ImageView icon_seven = (ImageView) view.findViewById(R.id.icon_seven);

        // Circle n turns pink, with pink text and stroke and its icon shown, when days is at least
        // n; otherwise it is gray and the icon is gone.
        cv_one.setTitleColor(days >= 1 ? pinkTextColor : grayTextColor);
        cv_one.setFillColor(days >= 1 ? pinkColor : grayColor);
        cv_one.setStrokeColor(days >= 1 ? pinkTextColor : grayColor);
        icon_one.setVisibility(days >= 1 ? View.VISIBLE : View.GONE);

        cv_two.setTitleColor(days >= 2 ? pinkTextColor : grayTextColor);
        cv_two.setFillColor(days >= 2 ? pinkColor : grayColor);
        cv_two.setStrokeColor(days >= 2 ? pinkTextColor : grayColor);
        icon_two.setVisibility(days >= 2 ? View.VISIBLE : View.GONE);

        // For example, days = 3 makes circles one to three pink with icons and four to seven gray;
        // days of 0 or less leaves all gray, and 7 or more makes all pink.
        cv_three.setTitleColor(days >= 3 ? pinkTextColor : grayTextColor);
        cv_three.setFillColor(days >= 3 ? pinkColor : grayColor);
        cv_three.setStrokeColor(days >= 3 ? pinkTextColor : grayColor);
        icon_three.setVisibility(days >= 3 ? View.VISIBLE : View.GONE);

        cv_four.setTitleColor(days >= 4 ? pinkTextColor : grayTextColor);
        cv_four.setFillColor(days >= 4 ? pinkColor : grayColor);
        cv_four.setStrokeColor(days >= 4 ? pinkTextColor : grayColor);
        icon_four.setVisibility(days >= 4 ? View.VISIBLE : View.GONE);

        cv_five.setTitleColor(days >= 5 ? pinkTextColor : grayTextColor);
        cv_five.setFillColor(days >= 5 ? pinkColor : grayColor);
        cv_five.setStrokeColor(days >= 5 ? pinkTextColor : grayColor);
        icon_five.setVisibility(days >= 5 ? View.VISIBLE : View.GONE);

        cv_six.setTitleColor(days >= 6 ? pinkTextColor : grayTextColor);
        cv_six.setFillColor(days >= 6 ? pinkColor : grayColor);
        cv_six.setStrokeColor(days >= 6 ? pinkTextColor : grayColor);
        icon_six.setVisibility(days >= 6 ? View.VISIBLE : View.GONE);

        // Counts above 7 look the same as 7, since only seven circles exist.
        cv_seven.setTitleColor(days >= 7 ? pinkTextColor : grayTextColor);
        cv_seven.setFillColor(days >= 7 ? pinkColor : grayColor);
        cv_seven.setStrokeColor(days >= 7 ? pinkTextColor : grayColor);
        icon_seven.setVisibility(days >= 7 ? View.VISIBLE : View.GONE);

        TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
        // The day count is appended between two fixed text pieces, and the pink text color is set
        // right after appending it.
        tv_info.setText(new SpanBuilder()
                .append("\u8fd1\u65e5\u5df2\u94f2\u5c4e!\u8fde\u7eed\u94f2\u5c4e")
                .append(String.valueOf(days))
                .setForegroundColor(pinkTextColor)
                .append("\u5929!")
                .build());
    }

    @Override
    protected int getTheme() {
        // No animation override here, so the window uses its default animations; the white theme
        // replaces the base one.
        return R.style.KDialogWhiteTheme;
    }

    @Override
    protected int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getHeight() {
        // Screen height minus the status bar, for example 1920 - 72 = 1848 pixels.
        return ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
    }
}
