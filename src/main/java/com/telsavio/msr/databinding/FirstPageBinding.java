/*
 * Attaches the first home page's touch listeners. Each of the six buttons in the array given to
 * bindControls gets one HomeBindingAdapterFirst setter, chosen by its index.
 */
package com.telsavio.msr.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.telsavio.msr.binding.adapters.HomeBindingAdapterFirst;

/**
 * Binds fragment_home_first_page: its six control buttons get the HomeBindingAdapterFirst touch listeners.
 */
public class FirstPageBinding extends HomePageBinding {

    public FirstPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void bindControls(Button[] controls) {
        // The array index decides the action: 0 lock, 1 unlock, 2 horn on, 3 horn off, 4 trunk, 5
        // disable. Reordering the array swaps the actions between buttons.
        HomeBindingAdapterFirst.setOnDoorLockTouchListener(controls[0], true);
        HomeBindingAdapterFirst.setOnDoorUnlockTouchListener(controls[1], true);
        HomeBindingAdapterFirst.setOnHornOnTouchListener(controls[2], true);
        HomeBindingAdapterFirst.setOnHornOffTouchListener(controls[3], true);
        HomeBindingAdapterFirst.setOnTrunkUnlockTouchListener(controls[4], true);
        HomeBindingAdapterFirst.setOnDisableTouchListener(controls[5], true);
    }
}
