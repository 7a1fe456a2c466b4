/*
 * Lists in-app SKUs in a RecyclerView, showing each row's title, description and price with a buy
 * button whose state follows the stored purchase flag for that SKU. A buy click arrives from the
 * row holder as an adapter position. Most SKUs go straight to the billing manager's purchase flow,
 * while one named SKU first asks for confirmation in a yes/no dialog. Data arrives later through
 * updateData, so the adapter reports zero items until then.
 */
package com.telsavio.msr.views.adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsavio.msr.R;
import com.telsavio.msr.app.AppController;
import com.telsavio.msr.billing.BillingProvider;
import com.telsavio.msr.models.SkuRowData;
import com.telsavio.msr.utils.ColorUtils;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.views.custom.Dialogs;

import java.util.List;

/** Adapter used to present a list of available SKUs with their current ownership status. */
public class SkusAdapter extends RecyclerView.Adapter<RowViewHolder> implements RowViewHolder.OnButtonClickListener {

    private Context mContext;
    private BillingProvider mBillingProvider;
    private List<SkuRowData> mListData;
    /**
     * The field is static, so it is shared by every instance, and the click handlers read it back
     * to dismiss whichever dialog was shown last.
     */
    static Dialog dialog;

    public SkusAdapter(Context context, BillingProvider billingProvider) {
        mContext = context;
        mBillingProvider = billingProvider;
    }

    /**
     * Replaces the list reference rather than copying the list, then redraws every row.
     */
    public void updateData(List<SkuRowData> data) {
        mListData = data;
        notifyDataSetChanged();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_sku, parent, false);
        return new RowViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        SkuRowData data = getData(position);
        // A null row occurs only before any data is set, and the holder then keeps whatever it
        // showed before.
        if (null != data) {
            holder.title.setText(data.getTitle());
            holder.description.setText(data.getDescription());
            holder.price.setText(data.getPrice());
            // A purchased SKU gets a disabled gray button with the already-bought label; any other
            // SKU gets an enabled accent-colored buy-now button.
            if (PreferencesUtils.InApp.isPurchased(data.getSku())) {
                holder.button.setEnabled(false);
                holder.button.setText(AppController.getInstance().getString(R.string.upgrade_button_buy_already));
                holder.button.setBackgroundColor(ColorUtils.getColor(AppController.getInstance(), R.color.gray));
            } else {
                holder.button.setEnabled(true);
                holder.button.setText(AppController.getInstance().getString(R.string.upgrade_button_buy_now));
                holder.button.setBackgroundColor(ColorUtils.getColor(AppController.getInstance(), R.color.colorAccent));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public void onButtonClicked(int position) {
        final SkuRowData data = getData(position);
        // The match ignores case, so any casing of this SKU id opens the confirmation dialog
        // instead of buying at once.
        if (data.getSku().equalsIgnoreCase("msr_touchmenot")){
            showDialogConfirmPurchase(mContext, data);

        }else {
            mBillingProvider.getBillingManager().startPurchaseFlow(data.getSku(), data.getBillingType());

        }
    }

    private SkuRowData getData(final int position) {
        return mListData == null ? null : mListData.get(position);
    }

    public void showDialogConfirmPurchase(Context context, final SkuRowData data) {
        dialog = Dialogs.showDialog(context, context.getString(R.string.dialog_title_confirm_purchase_drunkmode), context.getString(R.string.dialog_message_confirm_purchase_drunkmode),
                context.getString(R.string.dialog_button_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The purchase flow starts before the dialog is dismissed.
                        mBillingProvider.getBillingManager().startPurchaseFlow(data.getSku(), data.getBillingType());
                        dialog.dismiss();
                    }
                }, context.getString(R.string.dialog_button_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }

}
