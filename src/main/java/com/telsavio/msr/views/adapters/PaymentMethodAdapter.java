/*
 * Lists payment methods in simple_list_item_1 rows, showing each method's title in small gray text
 * and placing a selection icon on the right of the selected one. Selection lives in the models, so
 * after a caller changes it the view must be refreshed, for example through updateData.
 */
package com.telsavio.msr.views.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telsavio.msr.R;
import com.telsavio.msr.models.PaymentMethodModel;

import java.util.List;

/**
 * <b>PaymentMethodAdapter</b> a baby version of custom adapter for handling list item
 * layout.
 *
 */

public class PaymentMethodAdapter extends ArrayAdapter<PaymentMethodModel> {

    Context context;
    List<PaymentMethodModel> items;

    public PaymentMethodAdapter(Context context,
                                List<PaymentMethodModel> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.context = context;
        this.items = objects;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base call inflates or reuses the row, and its text is then replaced with the title.
        View v =  super.getView(position, convertView, parent);

        TextView tv = (TextView) v.findViewById(android.R.id.text1);
        PaymentMethodModel model = getItem(position);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_small));
        tv.setTextColor(getColor(context, R.color.text_gray));
        tv.setText(model.getTitle());

        // The else branch clears the drawable so that a recycled row which once showed the
        // selected icon does not keep it.
        if (model.isSelected()) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_level_selected, 0);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        return v;
    }

    public void updateData(List<PaymentMethodModel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<PaymentMethodModel> getItems() {
        return this.items;
    }

    @SuppressWarnings("deprecation")
    private static final int getColor(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        // ContextCompat is used from API 23, while older releases read the color from Resources.
        if (version >= 23) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

}
