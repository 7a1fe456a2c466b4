/*
 * Binds a list of CycleViewModel items to a RecyclerView. It inflates list_item_cycle rows and
 * gives each row's holder the ActionCallback passed at construction, so that taps reach the
 * caller. updateCycles refills the list in place and redraws every row.
 */
package com.telsavio.msr.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsavio.msr.R;
import com.telsavio.msr.viewmodels.CycleViewModel;

import java.util.List;

/**
 * <b>CycleAdapter</b> class handles various action related to list item. Action callback defines
 * the basic action.
 * An adapter layer facilitate between Model and View
 *
 */

public class CycleAdapter extends RecyclerView.Adapter<CycleViewHolder> {

    private ActionCallback mActionCallback;
    private List<CycleViewModel> mCycleList;

    public interface ActionCallback {
        void onCycleSelected(CycleViewModel cycle, int position);
    }

    public CycleAdapter(ActionCallback action, List<CycleViewModel> cycleList) {
       this.mActionCallback = action;
        this.mCycleList = cycleList;
    }

    /**
     * Because the list is cleared first, passing the adapter's own list here would leave it empty.
     */
    public void updateCycles(List<CycleViewModel> cycleList) {
        this.mCycleList.clear();
        this.mCycleList.addAll(cycleList);
        notifyDataSetChanged();
    }

    @Override
    public CycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cycle ,parent, false);
        return new CycleViewHolder(mActionCallback, v);
    }


    @Override
    public void onBindViewHolder(CycleViewHolder holder, int position) {
        // The position passed here is the one the holder later reports when the row is clicked.
        holder.bind(mCycleList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mCycleList.size();
    }
}
