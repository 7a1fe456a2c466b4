/*
 * Adapts CompoundButton.OnCheckedChangeListener to a binding's single Listener callback. It adds
 * the source id fixed at construction, so one Listener can serve several buttons and tell them
 * apart.
 */
package android.databinding.generated.callback;

import android.widget.CompoundButton;

/**
 * Forwards a CompoundButton's checked change to the binding that owns it, with the id of the
 * listener's source, as the data binding compiler generates it.
 */
public final class OnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final Listener mListener;
    /**
     * Passed back unchanged on every call, so the receiving binding can tell which of its
     * listeners fired.
     */
    final int mSourceId;

    public OnCheckedChangeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mListener._internalCallbackOnCheckedChanged(mSourceId, buttonView, isChecked);
    }

    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton buttonView, boolean isChecked);
    }
}
