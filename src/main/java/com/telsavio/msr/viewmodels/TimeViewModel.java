/*
 * Holds a time split into minutes, seconds and deciseconds text, plus a message, in public binding
 * fields. The constructor fills the three time parts, and each setter replaces one value.
 */
package com.telsavio.msr.viewmodels;

import com.telsavio.msr.binding.fields.ObservableString;

public class TimeViewModel {
    public final ObservableString minutes = new ObservableString();
    public final ObservableString seconds = new ObservableString();
    public final ObservableString deciseconds = new ObservableString();
    /**
     * The constructor does not set it, so it stays unset until setMessage runs.
     */
    public final ObservableString message = new ObservableString();

    public TimeViewModel(String minutes, String seconds, String deciseconds) {
        this.minutes.set(minutes);
        this.seconds.set(seconds);
        this.deciseconds.set(deciseconds);
    }

    public void setMinutes(String minutes) {
        this.minutes.set(minutes);
    }

    public void setSeconds(String seconds) {
        this.seconds.set(seconds);
    }

    public void setDeciseconds(String deciseconds) {
        this.deciseconds.set(deciseconds);
    }

    public void setMessage(String message) {
        this.message.set(message);
    }
}
