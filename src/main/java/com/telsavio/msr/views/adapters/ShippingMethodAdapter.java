/*
 * Shows shipping methods in a stock single-line list item, restyling its text view with small gray
 * text, a pound price label and a right-hand mark on the selected method.
 */
package com.telsavio.msr.views.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telsavio.msr.R;
import com.telsavio.msr.models.ShippingMethodModel;

import java.util.List;

public class ShippingMethodAdapter extends ArrayAdapter<ShippingMethodModel> {
    Context context;
    List<ShippingMethodModel> items;

    public ShippingMethodAdapter(Context context, List<ShippingMethodModel> items) {
        super(context, android.R.layout.simple_list_item_1, items);

        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent builds or recycles the stock simple_list_item_1 row, and only its text1 view
        // is restyled here.
        View view = super.getView(position, convertView, parent);
        TextView tv = (TextView) view.findViewById(android.R.id.text1);

        ShippingMethodModel item = getItem(position);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_small));
        tv.setTextColor(getColor(context, R.color.text_gray));
        // For example, a price of 4.99 becomes the pound sign followed by 4.99, which is then
        // placed into the method_label_price format string.
        String lPrice = context.getString(R.string.currency_pound) + item.getPrice();
        String lLabelPrice = context.getResources().getString(R.string.method_label_price);
        lLabelPrice = String.format(lLabelPrice, lPrice);
        // Colons are stripped from the title, and two spaces separate it from the price label.
        tv.setText(item.getTitle().replace(":", "") + "  " + lLabelPrice);
        // Both branches set the drawable, so a recycled row never keeps the mark from an earlier
        // selected item.
        if (item.isSelected()) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_level_selected, 0);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        return view;
    }

    /**
     * Clears and refills the list given to the constructor, which the parent ArrayAdapter also
     * reads, then redraws the rows.
     */
    public void updateData(List<ShippingMethodModel> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public List<ShippingMethodModel> getItems() {
        return items;
    }

    /**
     * Uses ContextCompat on API 23 and above, and the deprecated Resources lookup below that.
     */
    @SuppressWarnings("deprecation")
    private static final int getColor(Context context, @ColorRes int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 23) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }
}
