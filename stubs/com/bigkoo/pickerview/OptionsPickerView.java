// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A picker of up to three linked option columns, shown over the activity's content: a title bar
 * (cancel tagged "cancel", title, submit tagged "submit") above one list per column. Tapping an
 * option selects it and resets the columns to its right to 0; submit reports the three selected
 * positions to the listener and closes; cancel or a tap outside the panel just closes.
 */
public class OptionsPickerView<T> {

    private final Builder builder;
    private final FrameLayout rootView;
    private final ListView[] wheels = new ListView[3];
    private final int[] selected = new int[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(builder.backgroundId);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(builder.bgColor);
        panel.setClickable(true);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(builder.titleBgColor);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(builder.titleText);
        title.setTextColor(builder.titleColor);
        titleBar.addView(button("取消", builder.cancelColor, "cancel", density));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(button("确定", builder.submitColor, "submit", density));
        panel.addView(titleBar, ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density));

        LinearLayout wheelRow = new LinearLayout(context);
        for (int c = 0; c < 3; c++) {
            final int column = c;
            // Each column is a list here, where a tap selects an item, unlike the library's
            // wheels, which select the item scrolled to the centre.
            ListView wheel = new ListView(context);
            wheel.setDivider(new ColorDrawable(builder.dividerColor));
            wheel.setDividerHeight(1);
            wheel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selected[column] = position;
                    for (int next = column + 1; next < 3; next++) selected[next] = 0;
                    bind();
                }
            });
            wheels[c] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        panel.addView(wheelRow, ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * density));
        rootView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView button(String text, int color, String tag, float density) {
        TextView button = new TextView(builder.context);
        button.setText(text);
        button.setTextColor(color);
        button.setTag(tag);
        button.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("submit".equals(v.getTag()) && builder.optionsSelectListener != null) {
                    builder.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], v);
                }
                dismiss();
            }
        });
        return button;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        selected[0] = 0;
        selected[1] = 0;
        selected[2] = 0;
        bind();
    }

    /**
     * The overlay appears at once here; the library animates the panel in.
     */
    public void show() {
        bind();
        if (rootView.getParent() == null) {
            ViewGroup content = (ViewGroup) ((Activity) builder.context).findViewById(android.R.id.content);
            content.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void dismiss() {
        // The overlay is removed at once here, where the library first plays its exit animation.
        if (rootView.getParent() != null) ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    /** The options of a column for the current selection, or null when the column is unused. */
    private List<?> column(int c) {
        if (c == 0) return options1Items;
        if (c == 1) {
            return options2Items == null || selected[0] >= options2Items.size() ? null : options2Items.get(selected[0]);
        }
        if (options3Items == null || selected[0] >= options3Items.size()) return null;
        List<List<T>> areas = options3Items.get(selected[0]);
        return selected[1] >= areas.size() ? null : areas.get(selected[1]);
    }

    private void bind() {
        for (int c = 0; c < 3; c++) {
            List<?> items = column(c);
            wheels[c].setVisibility(items == null ? View.GONE : View.VISIBLE);
            wheels[c].setAdapter(items == null ? null : new ColumnAdapter(c, items));
        }
    }

    private class ColumnAdapter extends BaseAdapter {

        private final int column;
        private final List<?> items;

        ColumnAdapter(int column, List<?> items) {
            this.column = column;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            Object item = items.get(position);
            view.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
            view.setTextColor(position == selected[column] ? builder.textColorCenter : builder.textColorOut);
            // The line spacing multiplier (kept within 1.2 to 2.0) sets the room around each option.
            float multiplier = Math.min(2.0f, Math.max(1.2f, builder.lineSpacingMultiplier));
            int padding = (int) (view.getTextSize() * (multiplier - 1f) / 2f);
            view.setPadding(0, padding, 0, padding);
            return view;
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private String titleText = "";
        private int contentTextSize = 18;
        private int dividerColor = 0xffd5d5d5;
        private int bgColor = 0xffffffff;
        private int titleBgColor = 0xfff5f5f5;
        private int titleColor = 0xff000000;
        private int cancelColor = 0xff057dff;
        private int submitColor = 0xff057dff;
        private int textColorCenter = 0xff2a2a2a;
        private int textColorOut = 0xffa8a8a8;
        private float lineSpacingMultiplier = 1.6f;
        private int backgroundId = 0x66000000;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /** Option text size in sp. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** Only 0 is asked for: setPicker always starts on the first option. */
        public Builder setSelectOptions(int option1) {
            // The argument is ignored, whereas the library opens the picker on the given option.
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        /** Colour of the selected option. */
        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        /** Colour of the mask over the rest of the screen. */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<T>(this);
        }
    }
}
