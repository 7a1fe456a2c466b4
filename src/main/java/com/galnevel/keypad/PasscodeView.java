/*
 * A GridView fixed at three columns that hands out a PasscodeBaseAdapter and reports taps through
 * its own listener type. The wrapped AdapterView listener looks up the tapped key in the adapter
 * and passes on its value along with the position and view.
 */
package com.galnevel.keypad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galnevel.keypad.adapters.PasscodeBaseAdapter;

/**
 * The keypad: a three-column grid of keys. A tapped key is reported with its position, its view and
 * the value it types.
 */
public class PasscodeView extends GridView {

    public interface OnItemClickListener {
        void onItemClick(PasscodeView passcodeView, int position, View view, Object object);
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three columns, so the keys fill rows left to right, three at a time.
        setNumColumns(3);
    }

    @Override
    public PasscodeBaseAdapter getAdapter() {
        // The cast throws ClassCastException if any adapter other than a PasscodeBaseAdapter was
        // set.
        return (PasscodeBaseAdapter) super.getAdapter();
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The value is looked up when the tap happens, so it follows the adapter's current
                // list.
                listener.onItemClick(PasscodeView.this, position, view, getAdapter().getItem(position).getValue());
            }
        });
    }
}
