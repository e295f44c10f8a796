/*
 * Shows toasts, a logout confirmation and one loading dialog at a time.
 */
package com.rentenex.chengtong.coach.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.rentenex.chengtong.coach.CoachApplication;

/**
 * 提示框
 */
public class AlertView {
    /**
     * At most one loading dialog is held. A new one replaces the old.
     */
    private static ProgressDialog progressDialog;

    public static void showToast(String msg) {
        // Uses the application Context, so it works from callbacks that have no Activity.
        Toast.makeText(CoachApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 退出登录确认框
     */
    public static void showAlertDialog(Context context, DialogInterface.OnClickListener listener) {
        // Only the confirm button gets the listener. Cancel just closes the dialog.
        new AlertDialog.Builder(context).setMessage("确定退出登录吗?")
                .setPositiveButton("确定", listener).setNegativeButton("取消", null).show();
    }

    public static void showLoadingMessage(Context context, String message) {
        // Closes any dialog already open before the field is overwritten.
        dismiss();
        progressDialog = new ProgressDialog(context, message);
        progressDialog.show();
    }

    public static void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared, so a second dismiss() does nothing.
            progressDialog = null;
        }
    }
}
