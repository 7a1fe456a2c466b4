/*
 * Collects a new passcode in two edit fields, new and confirm, which are filled from an on-screen
 * keypad. The hint passed to newInstance becomes the new field's hint and, while the fragment is
 * resumed, the ScanDeviceActivity action bar title; onPause puts the scan title back. Keypad
 * digits go to whichever field has focus. The type 3 key checks that the new code is exactly five
 * characters and matches the confirmation, then posts an EventAdminPasscode with
 * "InputPasscode.YES"; the type 4 key posts "InputPasscode.NO". Both keys then dismiss the
 * fragment and pop it from the stack. Touch and focus listeners move focus between the fields and
 * color the underline of the focused one.
 */
package com.telsavio.msr.views.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.keypad.PasscodeView;
import com.galnevel.keypad.adapters.AndroidPasscodeAdapter;
import com.galnevel.keypad.model.EventAdminPasscode;
import com.galnevel.keypad.models.PasscodeItem;
import com.galnevel.keypad.utils.BaseFragment;
import com.telsavio.msr.R;
import com.telsavio.msr.app.AppController;
import com.telsavio.msr.utils.ColorUtils;
import com.telsavio.msr.views.activities.ScanDeviceActivity;

import org.greenrobot.eventbus.EventBus;

public class InputNewPasscodeFragment extends BaseFragment {
    private static final String TAG = "InputNewPasscodeFragment";

    private String codeHints;
    private PasscodeView passcodeView;
    private AndroidPasscodeAdapter adapter;
    private AppCompatEditText tvNewPasscode, tvConfirmPasscode;
    private ImageView ivNewPasscodeClear;
    private ImageView ivConfirmPasscodeClear;
    private View viewLine1, viewLine2;

    /**
     * Moves focus to the touched field and returns true, which consumes the event so the
     * EditText's own touch handling does not run; focus alone decides which field receives keypad
     * input.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.requestFocus();
            return true;
        }
    };

    /**
     * Colors the underline below each field: blue while the field has focus, white when it loses
     * focus. viewLine1 goes with the new field and viewLine2 with the confirm field; other view
     * ids are ignored.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {

            if (hasFocus)
            {
                switch (view.getId())
                {
                    case R.id.new_passcode_textview:
                            viewLine1.setBackgroundColor(ColorUtils.getColor(getContext(), R.color.blue));
                    break;

                    case R.id.confirm_passcode_textview:
                            viewLine2.setBackgroundColor(ColorUtils.getColor(getContext(), R.color.blue));
                    break;
                }
            }
            else
            {
                switch (view.getId())
                {
                    case R.id.new_passcode_textview:
                        viewLine1.setBackgroundColor(ColorUtils.getColor(getContext(), R.color.white));
                        break;

                    case R.id.confirm_passcode_textview:
                        viewLine2.setBackgroundColor(ColorUtils.getColor(getContext(), R.color.white));
                        break;
                }
            }
        }
    };

    private static final String ARG_PARAM = "param";

    /**
     * Keeps the hint in the argument bundle, which survives fragment re-creation; onCreate reads
     * it back into codeHints.
     */
    public static InputNewPasscodeFragment newInstance(String codeHints) {
        InputNewPasscodeFragment fragment     = new InputNewPasscodeFragment();
        Bundle                   args         = new Bundle();

        args.putString(ARG_PARAM, codeHints);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The empty public constructor lets the framework re-create the fragment; the hint comes only
     * through the arguments set in newInstance.
     */
    public InputNewPasscodeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, codeHints stays null and onViewCreated sets no hint.
        if (getArguments() != null) {

            codeHints = getArguments().getString(ARG_PARAM);

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflateFragmentLayout(inflater, container, R.layout.fragment_input_new_passcode1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        passcodeView            = (PasscodeView) this.view.findViewById(R.id.passcode_view);
        tvNewPasscode           = (AppCompatEditText) this.view.findViewById(R.id.new_passcode_textview);
        tvConfirmPasscode       = (AppCompatEditText) this.view.findViewById(R.id.confirm_passcode_textview);
        ivNewPasscodeClear      = (ImageView) this.view.findViewById(R.id.ivNewPasscodeClear);
        ivConfirmPasscodeClear  = (ImageView) this.view.findViewById(R.id.ivConfirmPasscodeClear);
        viewLine1               = view.findViewById(R.id.line1);
        viewLine2               = view.findViewById(R.id.line2);

        // The listeners are attached before requestFocus below, so the initial focus already turns
        // line1 blue.
        tvNewPasscode.setOnFocusChangeListener(focusChangeListener);
        tvConfirmPasscode.setOnFocusChangeListener(focusChangeListener);

        tvNewPasscode.setOnTouchListener(touchListener);
        tvConfirmPasscode.setOnTouchListener(touchListener);

        // Focuses the new field first so digits land in it before the user touches either field.
        tvNewPasscode.requestFocus();

        if(codeHints != null)
        {
            tvNewPasscode.setHint(codeHints);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The AppController flag is true only between onResume and onPause of this fragment.
        AppController.getInstance().setChangePasscodeBecomeVisible(true);

        Activity activity = getActivity();

        // The hint becomes the title only when the host is a ScanDeviceActivity; false is passed
        // here, and onPause passes true with the scan title.
        if(activity instanceof ScanDeviceActivity) {
            ((ScanDeviceActivity) activity).configActionBar(codeHints, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        AppController.getInstance().setChangePasscodeBecomeVisible(false);

        Activity activity = getActivity();

        if(activity instanceof ScanDeviceActivity) {
            String activityTitle = activity.getString(R.string.title_activity_device_scan);
            ((ScanDeviceActivity) activity).configActionBar(activityTitle, true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter needs the host activity, so it is built here; the views it and the listeners
        // use were found in onViewCreated, which runs before this.
        adapter = new AndroidPasscodeAdapter(getActivity());
        passcodeView.setAdapter(adapter);

        ivNewPasscodeClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing a field also gives it focus, so the next digits go into the field that
                // was just emptied.
                tvNewPasscode.setText("");
                tvNewPasscode.requestFocus();
            }
        });

        ivConfirmPasscodeClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the new-field clear: empty the confirm field and focus it.
                tvConfirmPasscode.setText("");
                tvConfirmPasscode.requestFocus();
            }
        });

        passcodeView.setOnItemClickListener(new PasscodeView.OnItemClickListener() {

            @Override
            public void onItemClick(PasscodeView passcodeView, int position, View view, Object object) {

                PasscodeItem passcodeItem = passcodeView.getAdapter().getItem(position);

                // Type 3 is the confirm key. Both values are trimmed first. With new "12345" and
                // confirm "12345", the YES event carries "12345" and the hint. With new "1234",
                // the length toast shows. With "12345" against "12354", the mismatch toast shows.
                if (passcodeItem.getType() == 3) {
                    String passcodeNew      = tvNewPasscode.getText().toString().trim();
                    String passcodeConfirm  = tvConfirmPasscode.getText().toString().trim();

                    if(passcodeNew.length() == 5) {
                        if(passcodeNew.equals(passcodeConfirm)) {
                            EventBus.getDefault().post(new EventAdminPasscode("InputPasscode.YES", passcodeNew, codeHints));

                            tvNewPasscode.setText("");

                            dismiss();

                            ((ScanDeviceActivity) getActivity()).popFragmentFromStack(false);
                        }
                        else
                            showToastMessage(getString(R.string.error_passcode_confirm_mismatch));
                    }
                    else
                        showToastMessage(getString(R.string.error_new_passcode_length));
                }
                else if (passcodeItem.getType() == 4) {

                    // Type 4 cancels: it posts NO with an empty passcode and hint, clears only the
                    // new field, and leaves the screen the same way as confirm.
                    EventBus.getDefault().post(new EventAdminPasscode("InputPasscode.NO", "", ""));

                    tvNewPasscode.setText("");

                    dismiss();

                    ((ScanDeviceActivity) getActivity()).popFragmentFromStack(false);
                }
                else
                {
                    // Any other key appends its object's text to the focused field. If neither
                    // field has focus, the press is dropped. No length limit applies while typing,
                    // so a long code is rejected only on confirm.
                    if(tvNewPasscode.isFocused()) {
                        tvNewPasscode.append(object.toString());
                    } else if(tvConfirmPasscode.isFocused()) {
                        tvConfirmPasscode.append(object.toString());
                    }
                }
            }
        });
    }

    /**
     * Shows a long, vertically centered toast made from a custom view: red 16-unit text centered
     * on the background_toast drawable. The empty text given to makeText is replaced by setView.
     */
    private void showToastMessage(String message)
    {
        FragmentActivity activity = getActivity();

        TextView textView = new TextView(activity);

        textView.setText(message);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setBackgroundResource(R.drawable.background_toast);
        textView.setPadding(10,10,10,10);
        textView.setTextColor(Color.RED);

        Toast toast = Toast.makeText(activity, "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(textView);
        toast.show();
    }
}
