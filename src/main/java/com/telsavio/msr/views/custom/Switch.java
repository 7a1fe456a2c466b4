/*
 * Keeps the listener it is given, so setCheckedSilent can detach it, change the state, and attach
 * it again without the listener hearing the change.
 */
package com.telsavio.msr.views.custom;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * A switch whose state can also be set without telling its listener.
 */
public class Switch extends SwitchCompat {
    private OnCheckedChangeListener mListener;

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedSilent(boolean checked) {
        // Detached through super so that mListener still holds the caller's listener; going
        // through the override here would overwrite it with null.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(mListener);
    }
}
