/*
 * Adapts a list of states for a spinner: the closed view shows the selected state's name in small
 * gray text, and the drop-down rows show each name unstyled. The list passed in is shared with the
 * parent ArrayAdapter, so the clear-and-refill in updateData changes what both read before the
 * rows are redrawn.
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
import com.telsavio.msr.models.StateModel;

import java.util.List;

public class StateSpinnerAdapter extends ArrayAdapter<StateModel> {

    private List<StateModel> mStateList;
    private LayoutInflater mInflater;
    private Context mContext;

    public StateSpinnerAdapter(Context context, int resource, List<StateModel> objects) {
        super(context, resource, objects);

        mContext = context;
        mStateList = objects;
        // The field is always null at this point because construction has just begun, so the
        // inflater is fetched once per adapter.
        if (mInflater == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent inflates or recycles the row from the layout resource given to the
        // constructor.
        View view = super.getView(position, convertView, parent);
        TextView tv = (TextView) view.findViewById(android.R.id.text1);

        StateModel item = getItem(position);
        String title = item.getName();

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_small));
        tv.setTextColor(getColor(mContext, R.color.text_gray));
        tv.setText(title);

        return view;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // The whole row is cast, so the drop-down layout's root must be a TextView or this cast
        // fails.
        TextView tv = (TextView) view;
        tv.setText(mStateList.get(position).getName());
        return view;
    }

    public void updateData(List<StateModel> list) {
        // Passing in the list returned by getStateList clears it before the copy, which leaves the
        // adapter empty.
        mStateList.clear();
        mStateList.addAll(list);
        notifyDataSetChanged();
    }

    public StateModel getState(int position) {
        return mStateList.get(position);
    }

    public List<StateModel> getStateList() {
        return mStateList;
    }

    /**
     * Uses ContextCompat on API 23 and above, and the deprecated Resources lookup below that.
     */
    @SuppressWarnings("deprecation")
    private static final int getColor(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 23) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }
}
