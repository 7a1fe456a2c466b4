/*
 * Passcode screen that sets flag 1; pressing back finishes the activity, and once it is destroyed
 * the whole app process is ended.
 */
package com.galnevel.passcode;

import android.os.Bundle;
import android.view.KeyEvent;

public class PasscodeAuthenticationActivity extends PasscodeBaseActivity {
    boolean backButtonPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFlag(1);
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns true for every key, so all keys are consumed, and only back has an effect.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            backButtonPressed = true;
            super.finish();
        }
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(backButtonPressed){
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
