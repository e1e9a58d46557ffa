// Stand-in for CircleView by pavlospt (com.github.pavlospt.CircleView): only the members this app calls.
package com.github.pavlospt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A filled, stroked circle with a title centred in it. */
public class CircleView extends View {

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mTitleText = "";
    /** Room kept below the title for a subtitle line; the title moves up by half of it. */
    private float mTitleSubtitleSpace;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mFillPaint.setColor(Color.LTGRAY);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(2 * density);
        mStrokePaint.setColor(Color.GRAY);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setColor(Color.BLACK);
    }

    public void setTitleText(String title) {
        mTitleText = title;
        invalidate();
    }

    public void setTitleColor(int titleColor) {
        mTitlePaint.setColor(titleColor);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        mFillPaint.setColor(fillColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        mStrokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setTitleSubtitleSpace(float titleSubtitleSpace) {
        mTitleSubtitleSpace = titleSubtitleSpace;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - mStrokePaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, mFillPaint);
        canvas.drawCircle(cx, cy, radius, mStrokePaint);
        mTitlePaint.setTextSize(radius / 2f);
        float baseline = cy - (mTitlePaint.ascent() + mTitlePaint.descent()) / 2f - mTitleSubtitleSpace / 2f;
        canvas.drawText(mTitleText, cx, baseline, mTitlePaint);
    }
}
