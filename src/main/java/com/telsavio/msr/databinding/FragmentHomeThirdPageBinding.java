/*
 * Attaches the third home page's touch listeners. Each of the six buttons in the array given to
 * bindControls gets one HomeBindingAdapterThird setter, chosen by its index.
 */
package com.telsavio.msr.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.telsavio.msr.binding.adapters.HomeBindingAdapterThird;

/**
 * Binds fragment_home_third_page: its six control buttons get the HomeBindingAdapterThird touch listeners.
 */
public class FragmentHomeThirdPageBinding extends HomePageBinding {

    public FragmentHomeThirdPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void bindControls(Button[] controls) {
        // Index order decides the action: 0 and 1 lights on and off, 2 and 3 music, 4 and 5 panic.
        // Reordering the array swaps the actions between buttons.
        HomeBindingAdapterThird.setOnLightsOnTouchListener(controls[0], true);
        HomeBindingAdapterThird.setOnLightsOffTouchListener(controls[1], true);
        HomeBindingAdapterThird.setOnMusicOnTouchListener(controls[2], true);
        HomeBindingAdapterThird.setOnMusicOffTouchListener(controls[3], true);
        HomeBindingAdapterThird.setOnPanicOnTouchListener(controls[4], true);
        HomeBindingAdapterThird.setOnPanicOffTouchListener(controls[5], true);
    }
}
