/*
 * Creates one DrunkModeConfigViewModel and shares it between the data binding, which draws it, and
 * the DrunkConfigPresenter that the handler drives, so changes made through the presenter show on
 * the layout. onResume refreshes that model from stored state each time the screen returns.
 */
package com.telsavio.msr.views.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.telsavio.msr.R;
import com.telsavio.msr.controller.DrunkConfigHandler;
import com.telsavio.msr.controller.DrunkConfigPresenter;
import com.telsavio.msr.databinding.DrunkConfigBinding;
import com.telsavio.msr.viewmodels.DrunkModeConfigViewModel;

/**
 * The drunk-mode settings: the on/off switch (behind the purchase), the demo and the level.
 */
public class DrunkModeConfigurationActivity extends BaseActivity {
    private DrunkModeConfigViewModel config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the binding so the same instance reaches both setConfig and the
        // presenter.
        config = new DrunkModeConfigViewModel();
        DrunkConfigBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_drunk_mode_configuration);
        binding.setConfig(config);
        binding.setHandler(new DrunkConfigHandler(this, new DrunkConfigPresenter(config)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switch shows the stored state again after a purchase screen or the test, which leave
        // the user's toggle on it.
        config.updateDrunkMode();
    }
}
