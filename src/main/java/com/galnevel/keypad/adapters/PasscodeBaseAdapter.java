/*
 * Base adapter over a list of PasscodeItem keys, where the position in the list is the position in
 * the grid.
 */
package com.galnevel.keypad.adapters;

import android.widget.BaseAdapter;

import com.galnevel.keypad.models.PasscodeItem;

import java.util.List;

/**
 * Holds the keys of a keypad in display order; subclasses draw them.
 */
public abstract class PasscodeBaseAdapter extends BaseAdapter {
    private final List<PasscodeItem> items;

    public PasscodeBaseAdapter(List<PasscodeItem> items) {
        // The list is kept by reference, so changes made to it later show through the adapter.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PasscodeItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the keys' order and are not fixed to a
        // key.
        return position;
    }
}
