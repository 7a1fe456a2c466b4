package com.telsavio.msr.scratch;

import android.view.View;
import com.telsavio.msr.AppLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        AppLauncher.launch();
        View v = AppLauncher.find("\"Settings\"");
        System.out.println("FOUND " + v + " clickable=" + v.isClickable() + " parent=" + v.getParent() + " pc=" + ((View) v.getParent()).isClickable() + " hasOnClick=" + ((View) v.getParent()).hasOnClickListeners());
        android.widget.TabHost th = AppLauncher.top().findViewById(com.telsavio.msr.R.id.tabHost);
        System.out.println("TH children=" + th.getChildCount() + " tw=" + th.getTabWidget() + " twc=" + th.getTabWidget().getChildCount() + " twparent=" + th.getTabWidget().getParent()+ " tabsid=" + android.R.id.tabs + " twid=" + Integer.toHexString(th.getTabWidget().getId()));
        System.out.println(AppLauncher.screen());
    }
}
