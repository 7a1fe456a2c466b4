/*
 * Passcode screen that sets flag 2 before the base activity's onCreate runs.
 */
package com.galnevel.passcode;

import android.os.Bundle;

public class PasscodeChangeActivity extends PasscodeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFlag(2);
        super.onCreate(savedInstanceState);
    }

}
