/*
 * Wraps one inflated SKU row, caching its title, price, description and buy button views, and
 * reports buy clicks to a listener given at construction as the row's current adapter position.
 */
package com.telsavio.msr.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsavio.msr.R;

public final class RowViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public TextView price;
    public TextView description;
    public Button button;

    public RowViewHolder(View view, final OnButtonClickListener clickListener) {
        super(view);

        title = (TextView) view.findViewById(R.id.tvSkuTitle);
        price = (TextView) view.findViewById(R.id.tvSkuPrice);
        description = (TextView) view.findViewById(R.id.tvSkuDescription);
        button = (Button) view.findViewById(R.id.upgradeButtonBuy);
        // The button is optional in the layout; when findViewById returns null, no click listener
        // is attached.
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so it
                    // reflects any later move of the row.
                    int pos = getAdapterPosition();
                    clickListener.onButtonClicked(pos);
                }
            });
        }

    }

    public interface OnButtonClickListener {
        public void onButtonClicked(int position);
    }
}
