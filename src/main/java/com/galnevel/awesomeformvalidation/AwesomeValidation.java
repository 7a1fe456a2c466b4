/*
 * Keeps an ordered list of rules, each pairing an EditText with a test on its text and a message.
 * validate() first undoes the previous failures through clear(), then tests every rule and hands
 * each failure to showFailure(), which picks the way to show it by the style. Colour changes and
 * added labels are remembered in the rules and in mLabels, so clear() can undo exactly what was
 * shown.
 */
package com.galnevel.awesomeformvalidation;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Range;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Form validation: each field gets a rule (a regex, a Pattern or a range of integers) and a
 * message. validate() checks every rule and shows the failed fields in the chosen style: BASIC and
 * TEXT_INPUT_LAYOUT as the field's error, COLORATION in the set colour, UNDERLABEL as the message
 * in a label under the field.
 */
public class AwesomeValidation {
    private final ValidationStyle mStyle;
    private final List<Rule> mRules = new ArrayList<>();
    private final List<TextView> mLabels = new ArrayList<>();
    /**
     * Red unless setColor is called; read only by the COLORATION style.
     */
    private int mColor = Color.RED;
    /**
     * Null until setContext is called; only the UNDERLABEL style builds views with it.
     */
    private Context mContext;

    private abstract static class Rule {
        final EditText editText;
        final String message;
        /**
         * The text colour from before the field was coloured. It is set only while the COLORATION
         * style has coloured the field; null means there is nothing to restore.
         */
        Integer originalColor;

        Rule(EditText editText, String message) {
            this.editText = editText;
            this.message = message;
        }

        abstract boolean isValid(String text);
    }

    public AwesomeValidation(ValidationStyle style) {
        mStyle = style;
    }

    /**
     * The colour of failed fields in the COLORATION style.
     */
    public void setColor(int color) {
        mColor = color;
    }

    /**
     * The context that builds the labels of the UNDERLABEL style.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    public void addValidation(EditText editText, String regex, String message) {
        // The regex is compiled once, here, so an invalid one throws PatternSyntaxException when
        // the rule is added, not during validate().
        addValidation(editText, Pattern.compile(regex), message);
    }

    public void addValidation(EditText editText, final Pattern pattern, String message) {
        mRules.add(new Rule(editText, message) {
            @Override
            boolean isValid(String text) {
                // matches() needs the whole text to match; "[0-9]+" fails "12a" and also fails the
                // empty string.
                return pattern.matcher(text).matches();
            }
        });
    }

    /**
     * The field must hold a whole number inside the range.
     */
    public void addValidation(EditText editText, final Range<Integer> range, String message) {
        mRules.add(new Rule(editText, message) {
            @Override
            boolean isValid(String text) {
                try {
                    // Blank space around the number is ignored. With a range of 1..100, " 42 "
                    // passes, while "4.2", "", or a number too big for an int all throw
                    // NumberFormatException and so fail.
                    return range.contains(Integer.parseInt(text.trim()));
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        });
    }

    /**
     * True only when every rule passes; the fields that fail are shown in the style.
     */
    public boolean validate() {
        // Clearing first keeps failures from an earlier run from staying on fields that now pass.
        clear();
        boolean valid = true;
        // Every rule runs, with no stop at the first failure, so all failed fields are shown at
        // once.
        for (Rule rule : mRules) {
            if (!rule.isValid(rule.editText.getText().toString())) {
                valid = false;
                showFailure(rule);
            }
        }
        return valid;
    }

    /**
     * Takes away every failure shown.
     */
    public void clear() {
        for (Rule rule : mRules) {
            rule.editText.setError(null);
            if (rule.originalColor != null) {
                rule.editText.setTextColor(rule.originalColor);
                rule.originalColor = null;
            }
        }
        // Each label is taken out of whatever parent addUnder put it in.
        for (TextView label : mLabels) {
            ((ViewGroup) label.getParent()).removeView(label);
        }
        mLabels.clear();
    }

    private void showFailure(Rule rule) {
        switch (mStyle) {
            case COLORATION:
                rule.originalColor = rule.editText.getCurrentTextColor();
                rule.editText.setTextColor(mColor);
                break;
            case UNDERLABEL:
                TextView label = new TextView(mContext);
                label.setText(rule.message);
                label.setTextColor(Color.RED);
                addUnder(rule.editText, label);
                mLabels.add(label);
                break;
            // BASIC and TEXT_INPUT_LAYOUT both land here and use the field's own error.
            default:
                rule.editText.setError(rule.message);
                break;
        }
    }

    /**
     * Puts the label right under the field: in the field's own vertical LinearLayout, or else in a
     * vertical LinearLayout that takes the field's place in its parent.
     */
    private void addUnder(EditText editText, TextView label) {
        ViewGroup parent = (ViewGroup) editText.getParent();
        // A wrapper is needed only when the parent is not a vertical LinearLayout. After the first
        // wrap the parent is the wrapper, so later labels for this field go straight into it.
        if (!(parent instanceof LinearLayout) || ((LinearLayout) parent).getOrientation() != LinearLayout.VERTICAL) {
            int index = parent.indexOfChild(editText);
            ViewGroup.LayoutParams params = editText.getLayoutParams();
            parent.removeView(editText);
            LinearLayout wrapper = new LinearLayout(mContext);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The wrapper takes the field's old index and layout params, so it sits exactly where
            // the field was.
            parent.addView(wrapper, index, params);
            parent = wrapper;
        }
        // Index + 1 puts the label directly below the field, even when the parent holds other
        // children.
        parent.addView(label, parent.indexOfChild(editText) + 1);
    }
}
