/*
 * Builds a small dialog with the number as its text and shows it at once. It has two buttons: 取消
 * only closes it, and 呼叫 closes it and hands a tel: URI to the dialer, where the user still places
 * the call.
 */
package com.seltetix.jisuqd.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.utils.DisplayUtil;
import com.seltetix.jisuqd.view.widget.dialog.ApplicationDialog;

/**
 * Asks before calling a number; 呼叫 opens the dialer with it (ACTION_DIAL, no permission).
 */
public class CallPhoneDialog {

    public static ApplicationDialog buildCallPhoneDialog(final Activity activity, final String mobile) {
        // Inflated with no parent, so the window size set below, not the layout's own root params,
        // decides the dialog's size.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_view_no_title_tip, null);
        TextView tipTv = view.findViewById(R.id.tip_text);
        TextView ignoreTv = view.findViewById(R.id.ignore);
        TextView confirmTv = view.findViewById(R.id.confirm);
        tipTv.setText(mobile);
        ignoreTv.setText("取消");
        confirmTv.setText("呼叫");
        confirmTv.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));

        // show on the builder displays the dialog right away; the listeners below are attached in
        // the same main-thread pass, before any tap can arrive.
        final ApplicationDialog dialog = new ApplicationDialog.Builder(activity, R.style.UnbundledAccountTipDialog)
                .setContentView(view)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .show();
        // Both buttons dismiss the dialog; only 呼叫 also starts the dialer.
        ignoreTv.setOnClickListener(v -> dialog.dismiss());
        confirmTv.setOnClickListener(v -> {
            dialog.dismiss();
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
        });
        return dialog;
    }
}
