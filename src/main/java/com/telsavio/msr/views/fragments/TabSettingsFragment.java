/*
 * Binds the settings screen to a SettingsViewModel and a SettingsHandler and keeps three switches
 * in step with stored preferences. The auto-connect and stay-awake switches write their new state
 * straight to PreferencesUtils, and the stay-awake one also changes the screen's sleep behaviour
 * at once. The passcode switch instead opens the passcode library's enable or disable activity and
 * flips itself back. onResume then reads the stored passcode state when the user returns.
 */
package com.telsavio.msr.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.galnevel.passcode.PasscodeDisableActivity;
import com.galnevel.passcode.PasscodeEnableActivity;
import com.telsavio.msr.R;
import com.telsavio.msr.controller.SettingsHandler;
import com.telsavio.msr.controller.SettingsPresenter;
import com.telsavio.msr.databinding.FragmentTabSettingsBinding;
import com.telsavio.msr.utils.AppInfoUtils;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.utils.SleepMode;
import com.telsavio.msr.viewmodels.SettingsViewModel;
import com.telsavio.msr.views.custom.Switch;

public class TabSettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener
{
	FragmentTabSettingsBinding binding;
	SettingsViewModel settings;

	private final String TAG = getClass().getSimpleName();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_settings, container, false);
		// The view model is seeded from stored preferences before it is bound, so the switches
		// open in their saved state.
		settings = new SettingsViewModel();

		SettingsPresenter presenter = new SettingsPresenter();
		SettingsHandler handler = new SettingsHandler(getActivity(), presenter);

		settings.setAutoConnectEnable(PreferencesUtils.Settings.AutoConnect.isEnable());
		// The sleep-mode-disabled flag is taken from the ScreenStayAwake preference; checked means
		// the screen is kept awake.
		settings.setSleepModeDisable(PreferencesUtils.Settings.ScreenStayAwake.isEnable());
		settings.setCopyrights(getActivity().getResources().getString(R.string.copyright_value));
		settings.setAppVersion(AppInfoUtils.getAppVersion(getContext()));
		settings.setKitVersion(PreferencesUtils.KitVersion.getSave());


		binding.setSettings(settings);
		binding.setHandler(handler);

		// The listeners are set after the view model is bound, and all three switches share this
		// fragment as their listener.
		binding.autoConnectSwitch.setOnCheckedChangeListener(this);
		binding.disableSleepModeSwitch.setOnCheckedChangeListener(this);
		binding.passcodeSwitch.setOnCheckedChangeListener(this);

		return binding.getRoot();
	}


	@Override
	public void onResume()
	{
		super.onResume();
		// Read on every resume, so the passcode flag follows what the enable or disable activity
		// stored rather than the switch's own state.
		settings.setAppPasscodeEnable(com.galnevel.passcode.PreferencesUtils.Passcode.isEnable(getContext()));
	}


	@Override
	public void onPause()
	{
		super.onPause();
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		switch (buttonView.getId())
		{
			case R.id.autoConnectSwitch:
				settings.setAutoConnectEnable(isChecked);
				PreferencesUtils.Settings.AutoConnect.enable(isChecked);
				break;

			case R.id.disableSleepModeSwitch:
				settings.setSleepModeDisable(isChecked);
				PreferencesUtils.Settings.ScreenStayAwake.enable(isChecked);

				// The view model flag and the ScreenStayAwake preference both take the checked
				// value before the sleep behaviour is changed.
				if (isChecked)
				{
					// keep the screen awake
					SleepMode.disableSleep(getActivity());
				}
				else
				{
					SleepMode.enableSleep();
				}

				break;
			case R.id.passcodeSwitch:
				if (isChecked)
				{
					startPasscodeEnableActivity(getActivity());
				}
				else
				{
					startPasscodeDisableActivity(getActivity());
				}
				// reverse status since we want to verify passcode first
				((Switch) buttonView).setCheckedSilent(!isChecked);
				break;
			default:
				break;

		}
	}


	private void startPasscodeEnableActivity(Activity activity)
	{
		Intent intent = new Intent(activity, PasscodeEnableActivity.class);
		// Started from the activity rather than the fragment, so the result for request code 111
		// goes to the activity's onActivityResult.
		activity.startActivityForResult(intent, 111);
		activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);

	}


	private void startPasscodeDisableActivity(Activity activity)
	{
		Intent intent = new Intent(activity, PasscodeDisableActivity.class);
		activity.startActivityForResult(intent, 111);
		activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
	}

}
