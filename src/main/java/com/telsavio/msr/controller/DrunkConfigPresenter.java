/*
 * Holds the rules behind the drunk-mode settings screen. Turning drunk mode on requires the
 * "msr_touchmenot" in-app purchase: without it a purchase confirmation activity opens, and with it
 * a statement dialog decides the saved preference. Level changes are blocked while drunk mode is
 * enabled. Dialogs are kept in one field so their button listeners can dismiss them, and every
 * change to the mode preference is followed by a view-model refresh.
 */
package com.telsavio.msr.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telsavio.msr.R;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.viewmodels.DrunkModeConfigViewModel;
import com.telsavio.msr.views.activities.ConfirmInappPurchaseDialogActivity;
import com.telsavio.msr.views.activities.DrunkModeActivity;
import com.telsavio.msr.views.activities.MainActivity;
import com.telsavio.msr.views.custom.Dialogs;

public class DrunkConfigPresenter {
    private DrunkModeConfigViewModel mViewModel;
    /**
     * Reassigned by each show method, so a button dismisses whichever dialog was opened most
     * recently.
     */
    private Dialog dialog;

    public DrunkConfigPresenter(DrunkModeConfigViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    protected void enableDrunkMode(Context context, boolean enable) {
        // The purchase state is read from stored preferences on every call rather than cached.
        boolean statusInapp = PreferencesUtils.InApp.isPurchased("msr_touchmenot");
        if (statusInapp) {
            // With enable true nothing is saved until the dialog is answered; with false the demo
            // activity opens and the preference is left as it was.
            if (enable) {
                showDialogEnableDrunkMode(context);
            } else {
                startDrunkDemoActivity((Activity) context);
            }
        } else {
            // Passes the SKU id and the confirmation message to a separate activity as extras.
            Intent intent = new Intent(context, ConfirmInappPurchaseDialogActivity.class);
            intent.putExtra(ConfirmInappPurchaseDialogActivity.EXTRAS_SKU_ID, "msr_touchmenot");
            intent.putExtra(ConfirmInappPurchaseDialogActivity.EXTRAS_SKU_PURCHASE_MESSAGE, context.getString(R.string.dialog_message_confirm_purchase_drunkmode));
            context.startActivity(intent);
        }
    }

    protected void startDemo(Context context) {
        startDrunkDemoActivity((Activity) context);
    }

    /**
     * Level 1 is stored only while drunk mode is off; otherwise an informational dialog is shown
     * and the level stays as it was.
     */
    protected void setLevel1(Context context) {
        if (PreferencesUtils.DrunkModeConfig.isEnable()) {
            showDialogChangeLevel(context);
        } else {
            mViewModel.setLevel(1);
        }
    }

    protected void setLevel2(Context context) {
        if (PreferencesUtils.DrunkModeConfig.isEnable()) {
            showDialogChangeLevel(context);
        } else {
            mViewModel.setLevel(2);
        }
    }

    protected void setLevel3(Context context) {
        if (PreferencesUtils.DrunkModeConfig.isEnable()) {
            showDialogChangeLevel(context);
        } else {
            mViewModel.setLevel(3);
        }
    }

    private void startDrunkDemoActivity(Activity activity) {
        Intent i = new Intent(activity, DrunkModeActivity.class);
        // Request code 1 is what the calling activity receives back in onActivityResult.
        activity.startActivityForResult(i, 1);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void showDialogEnableDrunkMode(Context context) {
        dialog = Dialogs
                .showDialog(context,
                        context.getString(R.string.dialog_title_statement_drunk_mode),
                        context.getString(R.string.dialog_message_statement_drunk_mode),
                        context.getString(R.string.dialog_button_yes),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Yes saves enabled and No saves disabled; both refresh the view
                                // model so the screen matches the stored preference.
                                PreferencesUtils.DrunkModeConfig.enable(true);
                                mViewModel.updateDrunkMode();
                                dialog.dismiss();
                            }
                        },
                        context.getString(R.string.dialog_button_no),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PreferencesUtils.DrunkModeConfig.enable(false);
                                mViewModel.updateDrunkMode();
                                dialog.dismiss();
                            }
                        });
    }

    private void showDialogChangeLevel(Context context) {
        dialog = Dialogs
                .showDialog(context,
                        context.getString(R.string.dialog_title_drunk),
                        context.getString(R.string.dialog_message_drunk_level),
                        context.getString(R.string.dialog_button_ok),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        },
                        null, null);
    }

    /**
     * Yes starts the purchase flow for the same SKU as an "inapp" item through MainActivity's
     * billing manager; No only closes the dialog.
     */
    public void showDialogConfirmPurchase(Context context) {
        dialog = Dialogs
                .showDialog(context,
                        context.getString(R.string.dialog_title_confirm_purchase_drunkmode),
                        context.getString(R.string.dialog_message_confirm_purchase_drunkmode),
                        context.getString(R.string.dialog_button_yes),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MainActivity.getBillingManagerInstance().startPurchaseFlow("msr_touchmenot", "inapp");
                                dialog.dismiss();
                            }
                        },
                        context.getString(R.string.dialog_button_no),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
    }
}
