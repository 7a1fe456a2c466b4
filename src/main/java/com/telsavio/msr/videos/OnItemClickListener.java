/*
 * Callback for a tapped list entry, passing its view, position and item.
 */
package com.telsavio.msr.videos;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}
