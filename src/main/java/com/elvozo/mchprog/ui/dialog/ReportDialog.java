/*
 * Full-screen bottom sheet of up to four post actions, report, delete, bring and cancel bring,
 * each shown by a constructor flag together with its divider line. initView hides or shows each
 * pair and attaches this class as click listener only to visible buttons. onClick turns the tapped
 * id into a Listener action code and then closes the dialog.
 */
package com.elvozo.mchprog.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.elvozo.mchprog.R;
import com.elvozo.mchprog.util.ScreenUtils;

public class ReportDialog extends BaseDialog implements View.OnClickListener {
    private Listener listener;

    /**
     * All four flags default to false, so the no-arg constructor yields a sheet with just the
     * background and cancel button.
     */
    private boolean showReport;
    private boolean showDelete;
    private boolean showBring;
    private boolean showCancelBring;

    public ReportDialog() {
    }

    public ReportDialog(boolean showReport, boolean showDelete, boolean showBring, boolean showCancelBring) {
        this.showReport = showReport;
        this.showDelete = showDelete;
        this.showBring = showBring;
        this.showCancelBring = showCancelBring;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_report;
    }

    @Override
    protected void initView(View view) {
        // Background and cancel close the dialog without reporting any action.
        view.findViewById(R.id.bg_volume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Each action comes as a button plus a divider line, toggled together so no stray divider
        // shows for a hidden button.
        TextView btn_report = (TextView) view.findViewById(R.id.btn_report);
        TextView btn_delete = (TextView) view.findViewById(R.id.btn_delete);
        TextView btn_bring = (TextView) view.findViewById(R.id.btn_bring);
        TextView btn_cancel_bring = (TextView) view.findViewById(R.id.btn_cancel_bring);

        View cline_report = view.findViewById(R.id.cline_report);
        View cline_delete = view.findViewById(R.id.cline_delete);
        View cline_bring = view.findViewById(R.id.cline_bring);
        View cline_cancel_bring = view.findViewById(R.id.cline_cancel_bring);

        if (showReport) {
            cline_report.setVisibility(View.VISIBLE);
            btn_report.setVisibility(View.VISIBLE);
            // Hidden buttons get no click listener, so onClick only sees ids of visible actions.
            btn_report.setOnClickListener(this);
        } else {
            cline_report.setVisibility(View.GONE);
            btn_report.setVisibility(View.GONE);
        }

        if (showDelete) {
            cline_delete.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.VISIBLE);
            btn_delete.setOnClickListener(this);
        } else {
            cline_delete.setVisibility(View.GONE);
            btn_delete.setVisibility(View.GONE);
        }

        if (showCancelBring) {
            cline_cancel_bring.setVisibility(View.VISIBLE);
            btn_cancel_bring.setVisibility(View.VISIBLE);
            btn_cancel_bring.setOnClickListener(this);
        } else {
            cline_cancel_bring.setVisibility(View.GONE);
            btn_cancel_bring.setVisibility(View.GONE);
        }

        // For example, showBring true with showCancelBring false shows the bring button and line
        // and hides the cancel-bring pair.
        if (showBring) {
            cline_bring.setVisibility(View.VISIBLE);
            btn_bring.setVisibility(View.VISIBLE);
            btn_bring.setOnClickListener(this);
        } else {
            cline_bring.setVisibility(View.GONE);
            btn_bring.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getAnimStyle() {
        return R.style.AnimDialogBottomEntry;
    }

    @Override
    protected int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getHeight() {
        return ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
    }

    /**
     * Read at tap time, so it can be set after construction.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Each visible button maps to one code: report 1001, delete 1002, bring 1003, cancel bring
        // 1004.
        switch (view.getId()) {
            case R.id.btn_report:
                if (listener != null)
                    listener.onAction(Listener.ACTION_REPORT);
                break;
            case R.id.btn_delete:
                if (listener != null)
                    listener.onAction(Listener.ACTION_DELETE);
                break;
            case R.id.btn_bring:
                if (listener != null)
                    listener.onAction(Listener.ACTION_BRING);
                break;
            case R.id.btn_cancel_bring:
                if (listener != null)
                    listener.onAction(Listener.ACTION_CANCEL_BRING);
                break;
        }
        // The dialog closes after any of these taps, whether or not a listener is set.
        dismiss();
    }

    public interface Listener {
        /**
         * Codes are plain ints passed to onAction; a new action needs a new constant, a button in
         * the layout and a case in onClick.
         */
        int ACTION_REPORT = 1001;
        int ACTION_DELETE = 1002;
        int ACTION_BRING = 1003;
        int ACTION_CANCEL_BRING = 1004;

        void onAction(int action);
    }
}
