/*
 * A FrameLayout that treats its first child as a menu and its last child as the content. The open
 * flag records the state: opening shows the menu and slides the content right by the menu's width,
 * and closing hides the menu and slides the content back to 0.
 */
package com.galnevel.sidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Side menu container: the first child is the menu, the last one the screen content. Opening slides
 * the content aside by the menu's width and shows the menu under it; closing slides it back.
 */
public class SlideSideMenuTransitionLayout extends FrameLayout {

    private static final int DURATION = 250;
    private boolean open;

    public SlideSideMenuTransitionLayout(Context context) {
        super(context);
    }

    public SlideSideMenuTransitionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The menu starts hidden once the children exist.
        menu().setVisibility(GONE);
    }

    private View menu() {
        return getChildAt(0);
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    public boolean isOpen() {
        return open;
    }

    public void toggle() {
        // toggle closes an open menu; only when nothing was closed does it open one.
        if (!closeSideMenu()) {
            openSideMenu();
        }
    }

    public void openSideMenu() {
        open = true;
        menu().setVisibility(VISIBLE);
        // A menu that has not yet been measured has width 0, so its layout width is used instead.
        // For example, a 240 px menu moves the content to x = 240.
        int width = menu().getWidth() > 0 ? menu().getWidth() : menu().getLayoutParams().width;
        content().animate().translationX(width).setDuration(DURATION).start();
    }

    /** Closes the menu; true when it was open. */
    public boolean closeSideMenu() {
        if (!open) {
            return false;
        }
        open = false;
        // The menu hides at once while the content is still sliding back.
        menu().setVisibility(GONE);
        content().animate().translationX(0).setDuration(DURATION).start();
        return true;
    }
}
