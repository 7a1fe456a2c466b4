/*
 * Tracks the current checkout step and derives the back button's visibility and the next button's
 * label from it; setPosition notifies both so bound views re-read them.
 */
package com.telsavio.msr.viewmodels;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.telsavio.msr.BR;
import com.telsavio.msr.R;

public class CheckoutViewModel extends BaseObservable {

    Context context;
    int position;

    int numberOfPages = 4;

    public CheckoutViewModel(Context context, int position) {
        this.context = context;
        this.position = position;
        notifyPropertyChanged(BR.previousVisible);
        notifyPropertyChanged(BR.nextButtonTitle);
    }

    public void setPosition(int position) {
        this.position = position;
        notifyPropertyChanged(BR.previousVisible);
        notifyPropertyChanged(BR.nextButtonTitle);
    }

    @Bindable
    public boolean isPreviousVisible() {
        // With numberOfPages at 4, position 0 hides it, 1 to 3 show it, and 4 hides it again.
        return (position != 0 && position != numberOfPages);
    }

    @Bindable
    public String getNextButtonTitle() {
        // Position 3 gives next_buy, 4 gives next_finish, and anything else gives next.
        if (position == numberOfPages - 1) {
            return context.getString(R.string.next_buy);
        }
        else if (position == numberOfPages) {
            return context.getString(R.string.next_finish);
        }
        return context.getString(R.string.next);
    }
}
