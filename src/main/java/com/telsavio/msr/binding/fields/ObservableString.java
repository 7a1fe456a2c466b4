/*
 * An ObservableField of String that starts as null and adds nothing else.
 */
package com.telsavio.msr.binding.fields;

import android.databinding.ObservableField;

/**
 * An observable String field for bound views.
 */
public class ObservableString extends ObservableField<String> {
    public ObservableString() {
    }
}
