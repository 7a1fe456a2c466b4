/*
 * Turns the verify button into a call on DrunkInputPresenter.
 */
package com.telsavio.msr.controller;

import android.view.View;

import com.telsavio.msr.viewmodels.DrunkInputViewModel;

public class DrunkInputHandler {
    private DrunkInputPresenter presenter;

    public DrunkInputHandler(DrunkInputPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The view model is captured for each listener and the context is taken from the clicked view,
     * so the handler stores neither.
     */
    public View.OnClickListener onVerify(final DrunkInputViewModel mViewModel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                presenter.verify(mView.getContext(), mViewModel);
            }
        };
    }
}
