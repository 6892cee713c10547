/*
 * Dialog that shows a title, an optional logo, a message and two buttons, all taken from an
 * LQDialogBuilder. The views are looked up and filled in onCreate, and each button runs its
 * builder listener, if any, then dismisses the dialog.
 */
package com.telvolor.simperbackup.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import calranix.deletedcontacts.contactsrecovery.R;

public class LQAlertDialog extends Dialog {
    private LQDialogBuilder builder;
    private TextView tvTitle, tvMessage, tvOK, tvClose;
    private ImageView ivLogo;
    private Context mContext;

    /**
     * 弹出对话框
     *
     * @param builder         对话框参数
     */
    public LQAlertDialog(LQDialogBuilder builder) {
        this(builder, R.style.SquareDialogTheme);
    }

    /**
     * 弹出对话框，自定义主题
     */
    public LQAlertDialog(LQDialogBuilder builder, int theme) {
        super(builder.getContext(), theme);
        this.builder = builder;
        this.mContext = builder.getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestFeature before content is set, so this must stay ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        this.initUIs();
        // The builder flag only decides closing on an outside touch; the back key keeps Dialog's
        // default.
        setCanceledOnTouchOutside(builder.isCancelable());
    }

    private void initUIs() {
        tvTitle = findViewById(R.id.dlg_msg_tv_title);
        tvMessage = findViewById(R.id.dlg_msg_tv_content);
        ivLogo = findViewById(R.id.dlg_msg_iv_logo);
        tvOK = findViewById(R.id.dlg_msg_btn_ok);
        tvClose = findViewById(R.id.dlg_msg_btn_cancel);

        // isEmpty treats null and empty alike, so an unset title hides the row.
        if (TextUtils.isEmpty(builder.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(builder.getTitle());
        }

        int logoRes = builder.getLogoResource();
        // -1 is the builder's default and means no logo.
        if (logoRes == -1) {
            ivLogo.setVisibility(View.GONE);
        } else {
            ivLogo.setImageResource(logoRes);
        }
        // An unset message or button name is null, which TextView shows as empty text.
        tvMessage.setText(builder.getMessage());
        tvOK.setText(builder.getOkName());
        tvClose.setText(builder.getCloseName());
        tvOK.setOnClickListener(new OkClickListener());
        tvClose.setOnClickListener(new CloseClickListener());

    }

    class OkClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // The listener is optional; the dialog dismisses either way, after the listener has
            // run.
            if (builder.getmOnOkListener() != null) {
                builder.getmOnOkListener().onOk();
            }
            dismiss();
        }
    }

    class CloseClickListener implements View.OnClickListener {
        public void onClick(View v) {
            if (builder.getmOnCloseListener() != null) {
                builder.getmOnCloseListener().onClose();
            }
            dismiss();
        }
    }
}
