/*
 * Turns a list's touch events into swipe-to-dismiss. ACTION_DOWN picks the row under the finger.
 * ACTION_MOVE takes over the gesture once it passes the touch slop mostly sideways, then drags and
 * fades the row. ACTION_UP either parks the row as the single pending dismissal or slides it back.
 * The pending row and position are shared by onTouch, undoPendingDismiss and a delayed runnable
 * posted on the list view, and processPendingDismiss cancels that runnable before handing the
 * position to onDismiss. The pause flag only changes if the listener from makeScrollListener is
 * set on the same list.
 */
package com.galnevel.swipedelete;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import com.galnevel.swipedelete.adapter.ListViewAdapter;

/**
 * Swipe a list row sideways past half its width to dismiss it. The row slides out and stays
 * pending for the dismiss delay: undoPendingDismiss() brings it back, otherwise onDismiss is
 * called with its list position (headers counted). A new swipe first completes a pending one. Rows
 * that do not go far enough slide back.
 */
public class SwipeToDismissTouchListener<V extends ListViewAdapter> implements View.OnTouchListener {

    /**
     * V is the adapter given at construction, handed back in each call. canDismiss is asked on
     * every ACTION_DOWN over a row. onPendingDismiss fires when a row is released past half its
     * width, and onDismiss when the delay ends or the next swipe starts.
     */
    public interface DismissCallbacks<V> {
        boolean canDismiss(int position);

        void onPendingDismiss(V recyclerView, int position);

        void onDismiss(V recyclerView, int position);
    }

    private final V mAdapter;
    private final DismissCallbacks<V> mCallbacks;
    /**
     * Touch slop in pixels for the list's context; sideways travel must exceed it before a swipe
     * starts.
     */
    private final int mSlop;
    /**
     * Milliseconds a released row waits before onDismiss. It is read at release, so a change
     * applies from the next dismissal on.
     */
    private long mDismissDelay = 3000;

    /**
     * True while the list is scrolled by touch; it blocks both new swipes and moves of one already
     * started.
     */
    private boolean mPaused;
    private boolean mSwiping;
    private float mDownX, mDownY;
    private View mDownView;
    /**
     * -1 when ACTION_DOWN found no row.
     */
    private int mDownPosition = -1;

    /**
     * Only one row can be pending at a time; mPendingPosition is -1 whenever this is null.
     */
    private View mPendingView;
    private int mPendingPosition = -1;
    /**
     * Kept as one instance so removeCallbacks on the list view can find and cancel the posted
     * copy.
     */
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            processPendingDismiss();
        }
    };

    public SwipeToDismissTouchListener(V adapter, DismissCallbacks<V> callbacks) {
        mAdapter = adapter;
        mCallbacks = callbacks;
        // The adapter's list view must already exist, because its context supplies the slop.
        mSlop = ViewConfiguration.get(adapter.getListView().getContext()).getScaledTouchSlop();
    }

    public void setDismissDelay(long dismissDelay) {
        mDismissDelay = dismissDelay;
    }

    /** Swipes are off while the list scrolls under the finger. */
    public Object makeScrollListener() {
        // Returned as Object, so the caller casts it before setting it as the list's scroll
        // listener.
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Idle and fling states both clear the flag and re-enable swipes.
                mPaused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    public boolean existPendingDismisses() {
        return mPendingView != null;
    }

    /**
     * Removes the queued runnable first, so it cannot fire on a row that is already back in place.
     * Does nothing when no row is pending.
     */
    public void undoPendingDismiss() {
        if (mPendingView != null) {
            mAdapter.getListView().removeCallbacks(mDismissRunnable);
            reset(mPendingView);
            mPendingView = null;
            mPendingPosition = -1;
        }
    }

    /**
     * The pending fields are cleared before onDismiss runs, so a nested call from the callback
     * finds nothing pending and cannot dismiss the same position twice.
     */
    private void processPendingDismiss() {
        if (mPendingView != null) {
            mAdapter.getListView().removeCallbacks(mDismissRunnable);
            View view = mPendingView;
            int position = mPendingPosition;
            mPendingView = null;
            mPendingPosition = -1;
            // The row view is recycled by the list, so it is put back before the caller removes
            // the item.
            reset(view);
            mCallbacks.onDismiss(mAdapter, position);
        }
    }

    /**
     * Undoes both the drag offset and the fade applied during ACTION_MOVE.
     */
    private static void reset(View view) {
        view.setTranslationX(0);
        view.setAlpha(1);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No row is captured while scrolling, so the MOVE and UP events of this gesture
                // are ignored too.
                if (mPaused) {
                    return false;
                }
                mDownView = mAdapter.getRowAt((int) event.getX(), (int) event.getY());
                mDownPosition = mDownView == null ? -1 : mAdapter.getPosition(mDownView);
                // A row already waiting to be dismissed, or one the callbacks refuse, is not
                // tracked, though the down point is still recorded.
                if (mDownView != null && (mDownView == mPendingView || !mCallbacks.canDismiss(mDownPosition))) {
                    mDownView = null;
                }
                mDownX = event.getX();
                mDownY = event.getY();
                mSwiping = false;
                // False, so the list still receives the down and can treat it as the start of a
                // tap or a scroll.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mDownView == null || mPaused) {
                    return false;
                }
                float deltaX = event.getX() - mDownX;
                // The test repeats on each move until it passes. With a slop of 16 px, a move of
                // dx 20 and dy 10 starts a swipe; dx 20 and dy 25 does not, but a later move may.
                if (!mSwiping && Math.abs(deltaX) > mSlop && Math.abs(deltaX) > Math.abs(event.getY() - mDownY)) {
                    mSwiping = true;
                    // A new swipe completes the one still pending; a tap leaves it to the caller.
                    processPendingDismiss();
                    // The list stops treating this gesture as a tap or a scroll.
                    mAdapter.getListView().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    mAdapter.getListView().onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    mDownView.setTranslationX(deltaX);
                    // Alpha falls with distance and stops at 0.2. On a 400 px row, a 100 px drag
                    // gives 0.75, and 320 px or more gives 0.2.
                    mDownView.setAlpha(Math.max(0.2f, 1 - Math.abs(deltaX) / mDownView.getWidth()));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDownView == null) {
                    return false;
                }
                boolean swiped = mSwiping;
                float distance = event.getX() - mDownX;
                // Only a real release can dismiss; a cancel always slides the row back. On a 400
                // px row the threshold is 200, so 201 px of travel dismisses and 200 px does not.
                if (swiped && event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(distance) > mDownView.getWidth() / 2f) {
                    // Pushes the row fully off the side it moved toward, one row width from home.
                    mDownView.setTranslationX(Math.signum(distance) * mDownView.getWidth());
                    mPendingView = mDownView;
                    mPendingPosition = mDownPosition;
                    mCallbacks.onPendingDismiss(mAdapter, mDownPosition);
                    // Posted on the same view that undoPendingDismiss and processPendingDismiss
                    // call removeCallbacks on.
                    mAdapter.getListView().postDelayed(mDismissRunnable, mDismissDelay);
                } else {
                    reset(mDownView);
                }
                mDownView = null;
                mSwiping = false;
                // The up is consumed only when a swipe was under way, so a plain tap still reaches
                // the list.
                return swiped;
        }
        return false;
    }
}
