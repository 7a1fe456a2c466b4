/*
 * Forwards drunk-mode settings events to DrunkConfigPresenter, passing along the context captured
 * at construction; it makes no decisions itself.
 */
package com.telsavio.msr.controller;

import android.content.Context;
import android.view.View;

public class DrunkConfigHandler {
    private Context context;
    private DrunkConfigPresenter presenter;

    public DrunkConfigHandler(Context context, DrunkConfigPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * Receives the new checked state directly rather than through a listener; the presenter
     * decides whether a purchase screen, a dialog or the demo follows.
     */
    public void onCheckedChanged(boolean enable) {
        presenter.enableDrunkMode(context, enable);
    }

    /**
     * The demo listener and the three level listeners each call one presenter method; the
     * presenter refuses level changes while drunk mode is on.
     */
    public View.OnClickListener onDemo() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.startDemo(context);
            }
        };
    }

    public View.OnClickListener onSelectLevel1() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.setLevel1(context);
            }
        };
    }

    public View.OnClickListener onSelectLevel2() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.setLevel2(context);
            }
        };
    }

    public View.OnClickListener onSelectLevel3() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.setLevel3(context);
            }
        };
    }
}
