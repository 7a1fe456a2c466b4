/*
 * Holds one cycle row. The constructor creates a data binding over the row view, and bind sets the
 * cycle on it and installs a click listener that reports the cycle and its bound position to the
 * adapter's callback.
 */
package com.telsavio.msr.views.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsavio.msr.databinding.CycleBinding;
import com.telsavio.msr.viewmodels.CycleViewModel;

/**
 * <b>CycleViewHolder</b> holds the an instance of view for any data changed
 * this facilitate an efficient reuse view when updating data.
 *
 */

public class CycleViewHolder extends RecyclerView.ViewHolder {

    private View mView;
    private CycleBinding binding;
    private CycleAdapter.ActionCallback actionCallback;

    public CycleViewHolder(CycleAdapter.ActionCallback actionCallback, View itemView) {
        super(itemView);
        this.mView = itemView;
        // Requires the inflated row layout to be a data-binding layout that produces a
        // CycleBinding.
        this.binding = DataBindingUtil.bind(mView);
        this.actionCallback = actionCallback;
    }

    public void bind(final CycleViewModel cycle, final int position) {
        binding.setCycle(cycle);
        // Replaced on every bind, so a recycled row reports its current cycle together with the
        // position captured at bind time.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CycleViewHolder.this.actionCallback.onCycleSelected(cycle, position);
            }
        });
    }
}
