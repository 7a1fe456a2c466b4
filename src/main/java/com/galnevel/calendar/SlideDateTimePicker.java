/*
 * Shows a date picker and a time picker in one scrolling alert dialog. The Builder collects the
 * fragment manager, the listener and an optional initial date; build() makes the picker, and
 * show() hands the listener and date to a new PickerDialog fragment by setting its fields before
 * showing it. The dialog reads those fields when it builds its views. Its buttons and its cancel
 * path report back only through the listener.
 */
package com.galnevel.calendar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog that picks a date and a time of day, starting at the initial date. OK hands the
 * picked moment (seconds 0) to the listener; Cancel or Back call onDateTimeCancel.
 */
public class SlideDateTimePicker {

    private final FragmentManager mFragmentManager;
    private final SlideDateTimeListener mListener;
    private final Date mInitialDate;

    private SlideDateTimePicker(Builder builder) {
        mFragmentManager = builder.fragmentManager;
        mListener = builder.listener;
        // With no initial date, the time at build() is used, not the time at show().
        mInitialDate = builder.initialDate == null ? new Date() : builder.initialDate;
    }

    public void show() {
        PickerDialog dialog = new PickerDialog();
        dialog.listener = mListener;
        // The values reach the fragment through plain fields, not arguments, so they must be set
        // before show().
        dialog.initialDate = mInitialDate;
        dialog.show(mFragmentManager, "SlideDateTimePicker");
    }

    public static class PickerDialog extends DialogFragment {
        SlideDateTimeListener listener;
        /**
         * Defaults to the time the fragment was created, used when no date was handed in.
         */
        Date initialDate = new Date();

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Calendar months and DatePicker months are both zero-based (January is 0), so the
            // fields pass straight across.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(initialDate);
            final DatePicker datePicker = new DatePicker(getActivity());
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            final TimePicker timePicker = new TimePicker(getActivity());
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
            LinearLayout pickers = new LinearLayout(getActivity());
            pickers.setOrientation(LinearLayout.VERTICAL);
            pickers.addView(datePicker);
            pickers.addView(timePicker);
            // The scroll view lets both pickers stay reachable when together they are taller than
            // the dialog.
            ScrollView content = new ScrollView(getActivity());
            content.addView(pickers);
            return new AlertDialog.Builder(getActivity())
                    .setView(content)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Calendar picked = Calendar.getInstance();
                            // clear() resets every field, milliseconds included, so the result is
                            // exactly the picked minute with seconds and milliseconds at 0.
                            picked.clear();
                            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                    timePicker.getHour(), timePicker.getMinute(), 0);
                            // A null listener means nothing is reported; the same check guards
                            // cancelled().
                            if (listener != null) {
                                listener.onDateTimeSet(picked.getTime());
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelled();
                        }
                    })
                    .create();
        }

        /**
         * The system calls this on Back or a touch outside the dialog. The Cancel button dismisses
         * rather than cancels, so each path reports the cancel once.
         */
        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            cancelled();
        }

        private void cancelled() {
            if (listener != null) {
                listener.onDateTimeCancel();
            }
        }
    }

    /**
     * The fragment manager is required up front; the listener and initial date are optional and
     * can be left null.
     */
    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }
}
