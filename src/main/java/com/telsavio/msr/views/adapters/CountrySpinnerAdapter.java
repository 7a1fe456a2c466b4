/*
 * Shows country names in a spinner by restyling the text of the closed view and naming each
 * drop-down row from the model list. Both views come from the base ArrayAdapter, which inflates
 * them, and this class only overwrites their text and look. updateData refills the shared list in
 * place and notifies observers.
 */
package com.telsavio.msr.views.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telsavio.msr.R;
import com.telsavio.msr.models.CountryModel;

import java.util.List;

/**
 * <b>CountrySpinnerAdapter</b> a baby version of custom adapter for handling list item
 * layout.
 *
 */

public class CountrySpinnerAdapter extends ArrayAdapter<CountryModel> {

    private Context mContext;
    private List<CountryModel> mCountryList;
    private LayoutInflater mInflater;

    public CountrySpinnerAdapter(Context context, int resource, List<CountryModel> objects) {
        super(context, resource, objects);
        mContext = context;
        mCountryList = objects;
        if (mInflater == null) {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base call inflates or reuses the row and fills text1 from the item's toString. The
        // lines below then replace that text with getName and set a pixel text size read from a
        // dimension resource, along with a gray color.
        View v =  super.getView(position, convertView, parent);

        TextView tv = (TextView) v.findViewById(android.R.id.text1);
        String countryName = getItem(position).getName();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_small));
        tv.setTextColor(getColor(mContext, R.color.text_gray));
        tv.setText(countryName);
        return v;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The cast needs the root of the drop-down layout to be a TextView; otherwise it throws
        // ClassCastException.
        TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
        tv.setText(mCountryList.get(position).getName());
        return tv;
    }

    public void updateData(List<CountryModel> countries) {
        this.mCountryList.clear();
        this.mCountryList.addAll(countries);
        notifyDataSetChanged();
    }

    public CountryModel getCountry(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list rather than returning
        // null.
        return mCountryList.get(position);
    }

    public List<CountryModel> getCountryList() {
        return mCountryList;
    }

    @SuppressWarnings("deprecation")
    private static final int getColor(Context context, int id) {
        // From API 23 the color comes through ContextCompat, while older versions read it straight
        // from Resources.
        final int version = Build.VERSION.SDK_INT;
        if (version >= 23) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

}
