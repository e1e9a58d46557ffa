/*
 * Full-screen dialog listing up to three links from a RecommendEntity in fixed rows and passing
 * the tapped link's bean to Listener before closing. initView fills the rows from the entity's
 * link list, and onClick maps each row's id back to the same list index.
 */
package com.elvozo.mchprog.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ScreenUtils;
import com.elvozo.mchprog.model.bean.entity.RecommendEntity;

import java.util.List;

public class LinkDialog extends BaseDialog implements View.OnClickListener {
    private Listener listener;

    public LinkDialog(RecommendEntity entity) {
        this.entity = entity;
    }

    RecommendEntity entity;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_link;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.bg_volume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        View rl_sina = view.findViewById(R.id.rl_sina);
        View rl_wx = view.findViewById(R.id.rl_wx);
        View rl_wx02 = view.findViewById(R.id.rl_wx02);
        TextView tv_sina_name = (TextView) view.findViewById(R.id.tv_sina_name);
        TextView tv_wx_content = (TextView) view.findViewById(R.id.tv_wx_content);
        TextView tv_wx_name = (TextView) view.findViewById(R.id.tv_wx_name);

        // The list must hold at least two links; a third one is optional and controls the last
        // row.
        List<RecommendEntity.LinksBean> linksBeans = entity.getLinks();
        tv_sina_name.setText(linksBeans.get(0).getName());
        tv_wx_content.setText(linksBeans.get(1).getName());
        // For example, with two links the third row is gone, so it can't be tapped and index 2 is
        // never read in onClick.
        if (linksBeans.size() > 2) {
            rl_wx02.setVisibility(View.VISIBLE);
            tv_wx_name.setText(linksBeans.get(2).getName());
        } else {
            rl_wx02.setVisibility(View.GONE);
        }

        // All three rows share this class's onClick, which tells them apart by view id.
        rl_sina.setOnClickListener(this);
        rl_wx.setOnClickListener(this);
        rl_wx02.setOnClickListener(this);
    }

    @Override
    protected int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getHeight() {
        return ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
    }

    @Override
    public void onClick(View view) {
        // The dialog closes after any row tap, even without a listener.
        if (listener != null) {
            List<RecommendEntity.LinksBean> linksBeans = entity.getLinks();
            switch (view.getId()) {
                case R.id.rl_sina:
                    // The row-to-index mapping must match the order used in initView: sina row 0,
                    // first wx row 1, second wx row 2.
                    listener.onLinkSelected(linksBeans.get(0));
                    break;
                case R.id.rl_wx:
                    listener.onLinkSelected(linksBeans.get(1));
                    break;
                case R.id.rl_wx02:
                    listener.onLinkSelected(linksBeans.get(2));
                    break;
            }
        }
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onLinkSelected(RecommendEntity.LinksBean bean);
    }
}
