/*
 * Runs one passcode job in three stages: check the current passcode, take a new one, confirm the
 * new one. onCreate wires the keypad so each key goes to onKey, which types, cancels or submits.
 * submit() compares the typed text with the stored passcode or with newPasscode and either moves
 * to another stage through showStage or saves and ends through done().
 */
package com.galnevel.passcode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.galnevel.keypad.PasscodeView;
import com.galnevel.keypad.R;
import com.galnevel.keypad.adapters.AndroidPasscodeAdapter;

/**
 * The app passcode screen on the keypad. The flag, set by the subclass before onCreate, picks the job:
 * 1 unlock the app, 2 change the passcode, 3 turn it on, 4 turn it off. Done submits the typed digits,
 * Cancel leaves (or, on the lock screen, clears).
 */
public class PasscodeBaseActivity extends AppCompatActivity {
    /**
     * Read in onCreate, so a subclass must call setFlag before super.onCreate.
     */
    private int flag;
    /** 0 asks for the current passcode, 1 for a new one, 2 for the new one again. */
    private int stage;
    /**
     * The entry from stage 1, kept until stage 2 compares the confirmation with it.
     */
    private String newPasscode;
    private TextView titleView;
    private TextView passcodeText;

    protected void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode);
        titleView = (TextView) findViewById(R.id.passcode_title);
        passcodeText = (TextView) findViewById(R.id.passcode_textview);
        PasscodeView keypad = (PasscodeView) findViewById(R.id.passcode_view);
        keypad.setAdapter(new AndroidPasscodeAdapter(this));
        keypad.setOnItemClickListener(new PasscodeView.OnItemClickListener() {
            @Override
            public void onItemClick(PasscodeView passcodeView, int position, View view, Object object) {
                onKey(passcodeView.getAdapter().getItem(position).getType(), (String) object);
            }
        });
        // Turning the passcode on (flag 3) starts at stage 1, skipping the check of a current
        // passcode.
        showStage(flag == 3 ? 1 : 0, 0);
    }

    private void showStage(int stage, int errorRes) {
        this.stage = stage;
        passcodeText.setText("");
        // The field is emptied, so any error message shows through the hint.
        passcodeText.setHint(errorRes == 0 ? "" : getString(errorRes));
        titleView.setText(stage == 0 ? R.string.passcode_enter : stage == 1 ? R.string.passcode_enter_new
                : R.string.passcode_confirm_new);
    }

    private void onKey(int type, String value) {
        String typed = passcodeText.getText().toString();
        // Type 4 is Cancel: on the lock screen it only clears the text; every other job is left
        // with no result.
        if (type == 4) {
            if (flag == 1) passcodeText.setText("");
            else finish();
        } else if (type != 3) {
            passcodeText.append(value);
        } else if (typed.length() > 0) {
            submit(typed);
        }
    }

    private void submit(String typed) {
        if (stage == 0) {
            // Stage 0 compares with the passcode PreferencesUtils returns; a wrong entry stays at
            // stage 0 and shows the error.
            if (!typed.equals(PreferencesUtils.Passcode.get(this))) {
                showStage(0, R.string.passcode_wrong);
            } else if (flag == 2) {
                showStage(1, 0);
            } else {
                if (flag == 4) PreferencesUtils.Passcode.enable(this, false);
                done();
            }
        } else if (stage == 1) {
            newPasscode = typed;
            showStage(2, 0);
        } else if (!typed.equals(newPasscode)) {
            showStage(1, R.string.error_passcode_confirm_mismatch);
        } else {
            PreferencesUtils.Passcode.set(this, newPasscode);
            if (flag == 3) PreferencesUtils.Passcode.enable(this, true);
            done();
        }
    }

    private void done() {
        // RESULT_OK is set only on success; leaving with Cancel sets no result.
        setResult(RESULT_OK);
        finish();
    }
}
