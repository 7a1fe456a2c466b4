/*
 * Shows the app's standard alert dialogs through the Dialogs helper, each with a title, message
 * and one or two labelled buttons whose listeners run an action and dismiss. Several actions cast
 * the context, to Activity to finish it or open settings for a result and to ScanDeviceActivity to
 * pop fragments, so callers must pass a matching context or the click throws ClassCastException.
 * Two dialogs schedule a delayed EngineOperation write. Only showDialogMessage returns the dialog
 * it creates.
 */
package com.telsavio.msr.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.telsavio.msr.R;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.views.activities.ScanDeviceActivity;
import com.telsavio.msr.views.custom.Dialogs;

/**
 * Each method stores its dialog in one static field. A click handler dismisses the dialog its
 * button carries as its tag, which is the dialog it was clicked in.
 */
public class DialogUtils {
    /**
     * Overwritten by every show method, so it references only the last dialog shown.
     */
    private static Dialog dialog;
    /**
     * Same value 100 as the BluetoothUtils constant; this one is the request code the Bluetooth
     * settings screen is opened with, so the calling activity's onActivityResult sees 100 for it.
     */
    public static final int BlUETOOTH_SETTINGS_REQUEST_CODE = 100;


    /**
     * Informational dialog with one action: null is passed for the second label and listener, and
     * the dialog is returned so callers can dismiss or track it.
     */
    public static Dialog showDialogMessage(final Context context, String title, String message) {
        dialog = Dialogs.showDialog(context, title, message, context.getString(R.string.dialog_button_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Dialog) v.getTag()).dismiss();
            }
        },
                null, null);
        return dialog;
    }

    /**
     * The caller supplies the message; Settings dismisses first and then opens the location
     * settings screen through GpsUtils.
     */
    public static void showDialogGpsNotEnable(final Context context, String message) {
        dialog = Dialogs.showDialog(context, context.getString(R.string.dialog_title_gps_off), message,
                context.getString(R.string.dialog_button_settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Dialog) v.getTag()).dismiss();
                        GpsUtils.openGpsSettings(context);
                    }
                }, context.getString(R.string.dialog_button_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Dialog) v.getTag()).dismiss();
                    }
                });
    }

    public static void showDialogBluetoothNotEnable (final Context context) {
        dialog = Dialogs.showDialog(context, context.getString(R.string.dialog_title_bluetooth_off),
                context.getString(R.string.dialog_message_bluetooth_off),
                context.getString(R.string.dialog_button_settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opened for a result with the request code so the activity can react when
                        // the user returns; the slide animation replaces the default transition.
                        // Cancel finishes the activity instead.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                        ((Activity)context).startActivityForResult(intent, BlUETOOTH_SETTINGS_REQUEST_CODE);
                        ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        ((Dialog) v.getTag()).dismiss();
                    }
                }, context.getString(R.string.dialog_button_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity)context).finish();
                        ((Dialog) v.getTag()).dismiss();
                    }
                });
    }

    /**
     * This and showDialogBLENotSupported offer a single button that finishes the activity, so the
     * context must be an Activity.
     */
    public static void showDialogBluetoothNotSupported (final Context context) {
        dialog = Dialogs.showDialog(context, context.getString(R.string.dialog_title_no_bluetooth),
                context.getString(R.string.dialog_message_no_bluetooth),
                context.getString(R.string.dialog_button_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity)context).finish();
                        ((Dialog) v.getTag()).dismiss();
                    }
                }, null, null);
    }

    public static void showDialogBLENotSupported (final Context context) {
        dialog = Dialogs.showDialog(context, context.getString(R.string.app_name),
                context.getString(R.string.dialog_message_ble_not_supported),
                context.getString(R.string.dialog_button_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity)context).finish();
                        ((Dialog) v.getTag()).dismiss();
                    }
                }, null, null);
    }

    public static void showDialogFBMessengerNotInstalled (final Context context) {
        dialog = Dialogs.showDialog(context, context.getString(R.string.facebook_messenger_not_installed_title),
                context.getString(R.string.facebook_messenger_not_installed),
                context.getString(R.string.dialog_button_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tries the store app's market link first; ActivityNotFoundException means
                        // no app handles that scheme, so a web store page is opened instead.
                        // NO_HISTORY keeps the store screen out of the back stack, and
                        // NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own.
                        Uri uri = Uri.parse("market://details?id=" + "com.facebook.orca");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            context.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + "com.facebook.orca")));
                        }
                        ((Dialog) v.getTag()).dismiss();
                    }
                }, context.getString(R.string.dialog_button_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Dialog) v.getTag()).dismiss();
                    }
                });
    }

    public static void showNameChange(final Context context, String title) {
        dialog = Dialogs.showDialog(context, title,
                context.getString(R.string.dialog_message_device_rename),
                context.getString(R.string.dialog_button_disconnect_now), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ScanDeviceActivity)context).popFragmentFromStack(false);
                        ((ScanDeviceActivity)context).popFragmentFromStack(false);

                        // The Handler binds to the looper of the clicking thread, the main thread,
                        // so the "N" write runs there 500 ms later, after this click handler,
                        // including the dismiss below, has finished.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EngineOperation.write("N");
                            }
                        }, 500);

                        ((Dialog) v.getTag()).dismiss();
                    }
                }, context.getString(R.string.dialog_button_disconnect_later), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ScanDeviceActivity)context).popFragmentFromStack(false);
                        ((Dialog) view.getTag()).dismiss();
                    }
                });
    }

    public static void showAdminPasscodeChange(final Context context) {
        dialog = Dialogs.showDialog(context, context.getString(R.string.dialog_title_admin_passcode_changed),
                context.getString(R.string.dialog_message_admin_passcode_changed),
                context.getString(R.string.dialog_button_disconnect_now), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same delayed write as the rename dialog, but no fragments are popped;
                        // Disconnect later only closes the dialog.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EngineOperation.write("N");
                            }
                        }, 500);

                        ((Dialog) v.getTag()).dismiss();
                    }
                }, context.getString(R.string.dialog_button_disconnect_later), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((Dialog) view.getTag()).dismiss();
                    }
                });
    }

    /**
     * Exit finishes only the passed activity; Cancel just dismisses.
     */
    public static void showDialogExitApplication (final Context context) {
        dialog = Dialogs.showDialog(context, context.getString(R.string.dialog_title_exit),
                context.getString(R.string.dialog_message_exit),
                context.getString(R.string.dialog_button_exit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity)context).finish();
                        ((Dialog) v.getTag()).dismiss();
                    }
                }, context.getString(R.string.dialog_button_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Dialog) v.getTag()).dismiss();
                    }
                });
    }


}
