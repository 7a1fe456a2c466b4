/*
 * Wraps a ListView for the swipe listener: it finds the attached child under a touch point and
 * maps a child back to its list position through the ListView.
 */
package com.galnevel.swipedelete.adapter;

import android.view.View;
import android.widget.ListView;

/**
 * The ListView a SwipeToDismissTouchListener works on: its rows and their list positions (which
 * count the header views).
 */
public class ListViewAdapter {
    private final ListView listView;

    public ListViewAdapter(ListView listView) {
        this.listView = listView;
    }

    public ListView getListView() {
        return listView;
    }

    /** The row under (x, y) in the list's coordinates, or null. */
    public View getRowAt(int x, int y) {
        // Only attached children are checked, so a point in a gap or below the last row gives
        // null. Left and top edges count as inside, right and bottom edges do not.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    public int getPosition(View row) {
        return listView.getPositionForView(row);
    }
}
