/*
 * Builds a confirmation dialog in code: a vertical layout holding the question, a confirm button
 * and a cancel button, each wired to a click listener from package d that receives the dialog
 * itself. The constructor leaves the public listener field null, so callers set it before showing
 * the dialog, as UserListPopupWindow does.
 */
package com.mz.hmview;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.hmsdkinterface.Deleteaccountlistener;

import d.DeleteConfirmListener;
import d.DeleteDismissListener;

/**
 * 删除账号确认框: confirm tells the listener, cancel only closes.
 */
public class DeleteaccountDialog extends Dialog {
    public Deleteaccountlistener listener;

    public DeleteaccountDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setText("确定删除该账号吗？");
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new DeleteConfirmListener(this));
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new DeleteDismissListener(this));
        layout.addView(message);
        layout.addView(confirm);
        layout.addView(cancel);
        setContentView(layout);
    }
}
