/*
 * Asks for an existing passcode through a keypad that writes into one text view. The hint given at
 * creation is shown as the field hint and, while the fragment is resumed, as the action bar title.
 * The host may be MainActivity or ScanDeviceActivity, and each lifecycle and keypad branch checks
 * which one before casting; onPause restores that host's own title. The type 3 key posts an
 * EventAdminPasscode "InputPasscode.YES" with the typed text and hint when the field is not blank.
 * The type 4 key posts "InputPasscode.NO". Both then clear the field, dismiss the fragment and pop
 * it; other keys append their value.
 */
package com.telsavio.msr.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnevel.keypad.PasscodeView;
import com.galnevel.keypad.adapters.AndroidPasscodeAdapter;
import com.galnevel.keypad.model.EventAdminPasscode;
import com.galnevel.keypad.models.PasscodeItem;
import com.galnevel.keypad.utils.BaseFragment;
import com.telsavio.msr.R;
import com.telsavio.msr.kit.Status;
import com.telsavio.msr.views.activities.MainActivity;
import com.telsavio.msr.views.activities.ScanDeviceActivity;

import org.greenrobot.eventbus.EventBus;

public class InputPasscodeFragment extends BaseFragment {
    private static final String TAG = "InputPasscodeFragment";

    private String codeHints;

    private PasscodeView passcodeView;
    private AndroidPasscodeAdapter adapter;
    private AppCompatTextView passcodeTextView;
    private ImageView passcodeClear;

    private static final String ARG_PARAM = "param";

    /**
     * Puts the hint in the arguments so it survives re-creation; onCreate copies it into
     * codeHints.
     */
    public static InputPasscodeFragment newInstance(String codeHints) {
        InputPasscodeFragment fragment     = new InputPasscodeFragment();
        Bundle                args         = new Bundle();

        args.putString(ARG_PARAM, codeHints);

        fragment.setArguments(args);

        return fragment;
    }

    public InputPasscodeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, codeHints stays null and no hint is set on the text view.
        if (getArguments() != null) {

            codeHints = getArguments().getString(ARG_PARAM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflateFragmentLayout(inflater, container, R.layout.fragment_input_passcode1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        passcodeView        = (PasscodeView) this.view.findViewById(R.id.passcode_view);
        passcodeTextView    = (AppCompatTextView) this.view.findViewById(R.id.passcode_textview);
        passcodeClear       = (ImageView) this.view.findViewById(R.id.ivPasscode_clear);

        if(codeHints != null) {
            passcodeTextView.setHint(codeHints);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Activity activity = getActivity();

        // The hint becomes the title of whichever known host is showing this fragment; any other
        // host's action bar is left alone.
        if(activity instanceof MainActivity) {
            ((MainActivity) activity).configActionBar(codeHints, false);
        } else if(activity instanceof ScanDeviceActivity) {
            ((ScanDeviceActivity) activity).configActionBar(codeHints, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Activity activity = getActivity();

        // On pause, MainActivity gets the app name back and ScanDeviceActivity gets the device
        // scan title, each with true as the second argument.
        if(activity instanceof MainActivity) {
            String activityTitle = activity.getString(R.string.app_name);
            ((MainActivity) activity).configActionBar(activityTitle, true);
        } else if(activity instanceof ScanDeviceActivity) {
            String activityTitle = activity.getString(R.string.title_activity_device_scan);
            ((ScanDeviceActivity) activity).configActionBar(activityTitle, true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new AndroidPasscodeAdapter(getActivity());
        passcodeView.setAdapter(adapter);

        passcodeClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear button only empties the text; with a single field there is no focus to
                // manage.
                passcodeTextView.setText("");
            }
        });

        passcodeView.setOnItemClickListener(new PasscodeView.OnItemClickListener() {
            @Override
            public void onItemClick(PasscodeView passcodeView, int position, View view, Object object) {
                PasscodeItem passcodeItem   = passcodeView.getAdapter().getItem(position);
                FragmentActivity activity = getActivity();

                if (passcodeItem.getType() == 3)
                {
                    // A blank or whitespace-only entry makes the confirm key do nothing. Otherwise
                    // the untrimmed text is posted, so " 12 " is sent as " 12 ". No length rule
                    // applies here, and a host of neither type also makes the key do nothing.
                    if(passcodeTextView.getText().toString().trim().length() > 0) {
                        if(activity instanceof MainActivity) {
                            EventBus.getDefault().post(new EventAdminPasscode("InputPasscode.YES", passcodeTextView.getText().toString(), codeHints));

                            passcodeTextView.setText("");

                            dismiss();

                            ((MainActivity) activity).popFragmentFromStack(false);
                        } else if(activity instanceof ScanDeviceActivity) {
                            EventBus.getDefault().post(new EventAdminPasscode("InputPasscode.YES", passcodeTextView.getText().toString(), codeHints));

                            passcodeTextView.setText("");

                            dismiss();

                            ((ScanDeviceActivity) activity).popFragmentFromStack(false);
                        }
                    }
                }
                else if (passcodeItem.getType() == 4)
                {
                    if(activity instanceof MainActivity) {
                        // Only under MainActivity does cancel mark the connection as disconnected
                        // by the user, and it does so before the NO event is posted.
                        Status.Connection.setDisconnectedByUser(true);

                        EventBus.getDefault().post(new EventAdminPasscode("InputPasscode.NO", "", ""));

                        passcodeTextView.setText("");

                        dismiss();

                        ((MainActivity) activity).popFragmentFromStack(false);
                    } else if(activity instanceof ScanDeviceActivity) {
                        EventBus.getDefault().post(new EventAdminPasscode("InputPasscode.NO", "", ""));

                        passcodeTextView.setText("");

                        dismiss();

                        ((ScanDeviceActivity) activity).popFragmentFromStack(false);
                    }
                }
                else
                {
                    // Other keys append their value with no length cap.
                    passcodeTextView.append(object.toString());
                }
            }
        });
    }
}
