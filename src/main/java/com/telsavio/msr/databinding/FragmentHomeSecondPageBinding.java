/*
 * Attaches the second home page's touch listeners. Each of the six buttons in the array given to
 * bindControls gets one HomeBindingAdapterSecond setter, chosen by its index.
 */
package com.telsavio.msr.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.telsavio.msr.binding.adapters.HomeBindingAdapterSecond;

/**
 * Binds fragment_home_second_page: its six control buttons get the HomeBindingAdapterSecond touch listeners.
 */
public class FragmentHomeSecondPageBinding extends HomePageBinding {

    public FragmentHomeSecondPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void bindControls(Button[] controls) {
        // Index order decides the action: 0 and 1 switch on and off, 2 and 3 AC, 4 and 5 fan.
        // Reordering the array swaps the actions between buttons.
        HomeBindingAdapterSecond.setOnSwitchOnTouchListener(controls[0], true);
        HomeBindingAdapterSecond.setOnSwitchOffTouchListener(controls[1], true);
        HomeBindingAdapterSecond.setOnAcOnTouchListener(controls[2], true);
        HomeBindingAdapterSecond.setOnAcOffTouchListener(controls[3], true);
        HomeBindingAdapterSecond.setOnFanOnTouchListener(controls[4], true);
        HomeBindingAdapterSecond.setOnFanOffTouchListener(controls[5], true);
    }
}
