/*
 * Builds and shows a dialog with no title bar from the dialog_custom layout, fills its title and
 * message views, and wires one or two buttons to listeners the caller supplies.
 */
package com.telsavio.msr.views.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telsavio.msr.R;

/**
 * The app's message dialog: a title, a message and one or two buttons.
 */
public class Dialogs {

    /**
     * Shows the dialog and returns it. The listeners close it themselves: each button carries the
     * dialog as its tag. A null negative text leaves only the positive button.
     */
    public static Dialog showDialog(Context context, String title, String message,
                                    String positiveText, View.OnClickListener positiveListener,
                                    String negativeText, View.OnClickListener negativeListener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom);
        // Back presses and outside touches do nothing, so only a button listener can close the
        // dialog, which is why each button carries it as its tag.
        dialog.setCancelable(false);

        ((TextView) dialog.findViewById(R.id.tvMessageTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvMessageBody)).setText(message);

        Button positive = (Button) dialog.findViewById(R.id.buttonPositive);
        positive.setTag(dialog);
        positive.setText(positiveText);
        positive.setOnClickListener(positiveListener);

        Button negative = (Button) dialog.findViewById(R.id.buttonNegative);
        // The tag is set before the visibility check, so it is present on this button whether or
        // not the button is shown.
        negative.setTag(dialog);
        // With no negative text, negativeListener is never attached and the button takes no space.
        if (negativeText == null) {
            negative.setVisibility(View.GONE);
        } else {
            negative.setText(negativeText);
            negative.setOnClickListener(negativeListener);
        }

        dialog.show();
        return dialog;
    }
}
