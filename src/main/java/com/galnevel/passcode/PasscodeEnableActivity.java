package com.galnevel.passcode;

import android.os.Bundle;

/**
 * Passcode screen that sets flag 3 before the base activity's onCreate runs.
 */
public class PasscodeEnableActivity extends PasscodeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFlag(3);
        super.onCreate(savedInstanceState);
    }

}
