/*
 * Passcode screen that sets flag 4 before the base activity's onCreate runs.
 */
package com.galnevel.passcode;

import android.os.Bundle;

public class PasscodeDisableActivity extends PasscodeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFlag(4);
        super.onCreate(savedInstanceState);
    }

}
