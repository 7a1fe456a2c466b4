/*
 * Drives the cycle configuration screen by turning taps into view-model updates. Task and duration
 * are picked from wheel pickers shown inside alert dialogs: the wheel's listener records the last
 * position, and the Done button turns that position into a value stored in the view model. The
 * start time comes from a date-time picker shown through the fragment manager, and each weekday
 * checkbox writes its checked state straight through. Cancelling a dialog leaves the view model
 * untouched.
 */
package com.telsavio.msr.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.galnevel.calendar.SlideDateTimeListener;
import com.galnevel.calendar.SlideDateTimePicker;
import com.telsavio.msr.R;
import com.telsavio.msr.app.AppController;
import com.telsavio.msr.app.ResourceProvider;
import com.telsavio.msr.viewmodels.ConfigCycleViewModel;
import com.telsavio.msr.views.custom.WheelView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class ConfigCycleHandler {

    final String TAG = getClass().getSimpleName();
    private FragmentManager mFragmentManager;
    private ConfigCycleViewModel mViewModel;
    private Activity mActivity;
    /**
     * Taken once from the application singleton at construction and used for the string arrays and
     * the dialog titles.
     */
    private ResourceProvider mResource;

    public ConfigCycleHandler(final Activity activity,
                        final FragmentManager fragmentManager,
                        final ConfigCycleViewModel model) {

        mActivity = activity;
        mFragmentManager = fragmentManager;
        mViewModel = model;
        mResource = AppController.getInstance().getResourceProvider();
    }

    /**
     * Returns a listener that opens a dialog for choosing one of the task types; the choice is
     * applied only when Done is pressed.
     */
    public View.OnClickListener selectTask() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] values = mResource.getStringArray(R.array.array_task);
                // One-element arrays let the anonymous wheel listener change values that the Done
                // handler reads later, because captured locals must be final.
                final String[] selectedItemName = {""};
                // Defaults to the second entry, matching the wheel's starting selection below, so
                // pressing Done without scrolling applies position 1.
                final int[] selectedPosition = {1};
                selectedItemName[0] = values[1];

                View wheelview = LayoutInflater.from(mActivity).inflate(R.layout.wheel_view, null);
                final WheelView wv = ((WheelView) wheelview.findViewById(R.id.wheel_view_wv));
                // With an offset of 1 the wheel reports indices shifted by one, and the listener
                // subtracts that offset again.
                wv.setOffset(1);
                wv.setItems(Arrays.asList(values));
                wv.setSeletion(1);

                wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        // Turns the wheel index back into an array index: a reported index of 3
                        // with offset 1 gives position 2.
                        selectedPosition[0] = selectedIndex - wv.getOffset();
                        selectedItemName[0] = item;
                    }
                });

                // The wheel view built above becomes the dialog body, so the captured arrays
                // belong to this one dialog.
                new AlertDialog.Builder(mActivity)
                        .setTitle(mResource.getString(R.string.select_task))
                        .setView(wheelview)
                        .setPositiveButton(R.string.dialog_button_done, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Maps the position to a fixed task code, so position 2 stores
                                // "52"; a position outside 0 to 3 matches no case and keeps the
                                // previous code.
                                switch (selectedPosition[0]) {
                                    case 0:
                                        mViewModel.setTaskCode("50");
                                        break;
                                    case 1:
                                        mViewModel.setTaskCode("51");
                                        break;
                                    case 2:
                                        mViewModel.setTaskCode("52");
                                        break;
                                    case 3:
                                        mViewModel.setTaskCode("53");
                                        break;
                                }
                            }
                        })
                        .setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).show();
            }
        };
    }

    /**
     * Same wheel-in-dialog flow as selectTask, but the choice is a task duration.
     */
    public View.OnClickListener selectDuration() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These are display labels only; the stored value comes from a second array at the
                // same position.
                final String[] values = mResource.getStringArray(R.array.array_task_duration);
                final String[] selectedItemName = {""};
                final int[] selectedPosition = {1};
                selectedItemName[0] = values[1];

                View wheelview = LayoutInflater.from(mActivity).inflate(R.layout.wheel_view, null);
                final WheelView wv = ((WheelView) wheelview.findViewById(R.id.wheel_view_wv));
                wv.setOffset(1);
                wv.setItems(Arrays.asList(values));
                wv.setSeletion(1);

                wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        selectedPosition[0] = selectedIndex - wv.getOffset();
                        selectedItemName[0] = item;
                    }
                });

                new AlertDialog.Builder(mActivity)
                        .setTitle(mResource.getString(R.string.select_task_duration))
                        .setView(wheelview)
                        .setPositiveButton(R.string.dialog_button_done, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Must line up by index with array_task_duration, so both arrays
                                // need the same length and order; position 1 stores the second
                                // entry of this array.
                                String[] values = mResource.getStringArray(R.array.array_duration_values);
                                mViewModel.setDuration(values[selectedPosition[0]]);

                            }
                        })
                        .setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).show();
            }
        };
    }

    /**
     * Opens the date-time picker set to the current moment; the result arrives in
     * startDateTimePickerListener.
     */
    public View.OnClickListener selectStartTime() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SlideDateTimePicker.Builder(mFragmentManager)
                        .setListener(startDateTimePickerListener)
                        .setInitialDate(new Date())
                        .build()
                        .show();
            }
        };
    }

    /**
     * Shared by every picker this handler opens; a chosen date is stored as it is, and a cancel
     * changes nothing.
     */
    private SlideDateTimeListener startDateTimePickerListener =
            new SlideDateTimeListener() {

                private SimpleDateFormat mFormatter = new SimpleDateFormat("EEEE, MMMM dd, yyyy / hh:mm aa");

                @Override
                public void onDateTimeSet(Date date) {
                    mViewModel.setStartTime(date);
                }

                @Override
                public void onDateTimeCancel() {

                }
            };

    /**
     * Each weekday listener casts the clicked view to CheckBox, so it must be attached to a
     * CheckBox; it stores whether that day repeats.
     */
    public View.OnClickListener sundayCheckChanged() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.setSundayRepeat(((CheckBox)view).isChecked());
            }
        };
    }

    public View.OnClickListener mondayCheckChanged() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.setMondayRepeat(((CheckBox)view).isChecked());
            }
        };
    }

    public View.OnClickListener tuesdayCheckChanged() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.setTuesdayRepeat(((CheckBox)view).isChecked());
            }
        };
    }

    public View.OnClickListener wednesdayCheckChanged() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.setWednesdayRepeat(((CheckBox)view).isChecked());
            }
        };
    }

    public View.OnClickListener thursdayCheckChanged() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.setThursdayRepeat(((CheckBox)view).isChecked());
            }
        };
    }

    public View.OnClickListener fridayCheckChanged() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.setFridayRepeat(((CheckBox)view).isChecked());
            }
        };
    }

    public View.OnClickListener saturdayCheckChanged() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.setSaturdayRepeat(((CheckBox)view).isChecked());
            }
        };
    }
}
