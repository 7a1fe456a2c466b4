/*
 * Dialog-style activity that asks the user to confirm an in-app purchase. It shows the message
 * passed in the intent. The positive button starts a purchase flow of type "inapp" for the given
 * SKU through MainActivity's shared billing manager and then closes; the negative button only
 * closes.
 */
package com.telsavio.msr.views.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telsavio.msr.R;

public class ConfirmInappPurchaseDialogActivity extends Activity
{

    public static String EXTRAS_SKU_PURCHASE_MESSAGE = "EXTRAS_SKU_PURCHASE_MESSAGE";
    public static String EXTRAS_SKU_ID = "EXTRAS_SKU_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_inapp_purchase_dialog);

        final String message = getIntent().getStringExtra(EXTRAS_SKU_PURCHASE_MESSAGE);
        final String  skuId = getIntent().getStringExtra(EXTRAS_SKU_ID);

        final TextView tvMessageBody = (TextView)findViewById(R.id.tvMessageBody);
        final Button buttonPositve = (Button)findViewById(R.id.buttonPositive);
        final Button buttonNegative = (Button)findViewById(R.id.buttonNegative);

        // Setting values
        tvMessageBody.setText(message);
        buttonPositve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on MainActivity's static billing manager already existing; the activity
                // finishes right after starting the flow, so it does not handle the purchase
                // result.
                MainActivity.getBillingManagerInstance().startPurchaseFlow(skuId, "inapp");
                finish();
            }
        });

        buttonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void showToastMessage(final String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
