/*
 * Full-screen white dialog showing a two-column grid of topics and reporting a tapped topic's id
 * and name to Listener.
 */
package com.elvozo.mchprog.ui.dialog;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ScreenUtils;
import com.elvozo.mchprog.model.bean.SelectTopicResult;
import com.elvozo.mchprog.ui.adapter.SelectTopicAdapter;

import java.util.List;

public class TopicDialog extends BaseDialog {
    /**
     * Backs both the adapter and the click lookup, so both see the same list.
     */
    List<SelectTopicResult.ListBean> topics;
    private Listener listener;

    public TopicDialog() {
    }

    public TopicDialog(List<SelectTopicResult.ListBean> topics) {
        this.topics = topics;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_topic;
    }

    @Override
    protected void initView(View view) {
        // The close icon is the only control here that dismisses the dialog.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        RecyclerView rv_topic = (RecyclerView) view.findViewById(R.id.rv_topic);
        // Grid of 2 columns: positions 0 and 1 fill the first row, 2 and 3 the second, and so on.
        rv_topic.setLayoutManager(new GridLayoutManager(App.getInstance(), 2));
        rv_topic.setAdapter(new SelectTopicAdapter(topics));
        rv_topic.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used as an index into topics, which is the list handed to the
                // adapter.
                SelectTopicResult.ListBean bean = topics.get(position);
                // Picking a topic doesn't close the dialog; the listener side has to call dismiss
                // if it should.
                if (listener != null)
                    listener.onTopicSelected(bean.getTid(), bean.getTalkname());
            }
        });
    }

    @Override
    protected int getTheme() {
        // White theme, and no animation override.
        return R.style.KDialogWhiteTheme;
    }

    @Override
    protected int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getHeight() {
        return ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onTopicSelected(String topicId, String topicName);
    }
}
