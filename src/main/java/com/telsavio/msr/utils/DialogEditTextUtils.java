/*
 * Builds a centred, dimmed, non-cancellable Dialog from a layout resource and looks up the title,
 * body and button views of the edit-text layout inside it.
 */
package com.telsavio.msr.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telsavio.msr.R;

public class DialogEditTextUtils {

    public static void showDialogEditQuantity(Context context) {
        // findViewById on the dialog finds these views only because getDialogView has already set
        // the content view.
        Dialog dialog = getDialogView(context, R.layout.dialog_edit_text);
        TextView tvMessageTitle = (TextView) dialog.findViewById(R.id.tvMessageTitle);
        TextView tvMessageBody = (TextView) dialog.findViewById(R.id.tvMessageBody);
        Button buttonPositive = (Button) dialog.findViewById(R.id.buttonPositive);
        Button buttonNegative = (Button) dialog.findViewById(R.id.buttonNegative);
    }

    private static Dialog getDialogView(Context context, int layout) {
        final Dialog dialog = new Dialog(context);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(layout);
        // The window attributes are read, changed and written back so the 0.3 dim amount takes
        // effect; setCancelable(false) keeps back presses and outside touches from closing the
        // dialog.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0.3f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCancelable(false);
        return dialog;
    }
}
