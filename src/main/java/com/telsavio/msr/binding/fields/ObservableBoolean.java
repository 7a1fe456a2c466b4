/*
 * Adds no behaviour to the data binding ObservableBoolean; both constructors pass straight
 * through, and the no-argument one starts at false.
 */
package com.telsavio.msr.binding.fields;

/**
 * The data binding library's ObservableBoolean under the app's own package.
 */
public class ObservableBoolean extends android.databinding.ObservableBoolean {
    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        super(value);
    }
}
