package com.galnevel.awesomeformvalidation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Range;
import com.telsavio.msr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AwesomeValidationTest {
    private Activity activity;
    private LinearLayout form;
    private EditText name, email, year;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        name = new EditText(activity);
        email = new EditText(activity);
        year = new EditText(activity);
        form.addView(name);
        form.addView(email);
        // a field that is not in a vertical LinearLayout
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(year);
        form.addView(frame);
        activity.setContentView(form);
    }

    private AwesomeValidation rules(ValidationStyle style) {
        AwesomeValidation validation = new AwesomeValidation(style);
        validation.setContext(activity);
        validation.addValidation(name, "^(?=[\\S\\s]{3,20}$)[\\S\\s]*", "name");
        validation.addValidation(email, Patterns.EMAIL_ADDRESS, "email");
        validation.addValidation(year, Range.closed(1900, 2020), "year");
        return validation;
    }

    private String labelUnder(EditText field) {
        ViewGroup parent = (ViewGroup) field.getParent();
        View below = parent.getChildAt(parent.indexOfChild(field) + 1);
        return below instanceof TextView && !(below instanceof EditText) ? ((TextView) below).getText().toString() : null;
    }

    @Test
    public void underLabelShowsEachFailedFieldsMessageUnderItUntilAllRulesPass() {
        AwesomeValidation validation = rules(ValidationStyle.UNDERLABEL);
        name.setText("ab");
        email.setText("someone@example.com");
        year.setText("19x0");
        assertFalse(validation.validate());
        assertEquals("name", labelUnder(name));
        assertNull(labelUnder(email));
        assertEquals("year", labelUnder(year));

        // validating again does not stack labels
        year.setText("1899");
        assertFalse(validation.validate());
        assertEquals(4, form.getChildCount());
        assertEquals("year", labelUnder(year));

        name.setText("My Remote");
        year.setText("2020");
        assertTrue(validation.validate());
        assertNull(labelUnder(name));
        assertNull(labelUnder(year));
    }

    @Test
    public void basicStyleSetsTheFieldErrorAndClearTakesItAway() {
        AwesomeValidation validation = rules(ValidationStyle.BASIC);
        name.setText("a name that is far too long");
        email.setText("not an address");
        year.setText("1900");
        assertFalse(validation.validate());
        assertEquals("name", name.getError().toString());
        assertEquals("email", email.getError().toString());
        assertNull(year.getError());
        validation.clear();
        assertNull(name.getError());
        assertNull(email.getError());
    }

    @Test
    public void stylesArrayNamesEachStyleAtItsValue() {
        String[] styles = activity.getResources().getStringArray(R.array.styles);
        assertEquals(ValidationStyle.values().length, styles.length);
        for (ValidationStyle style : ValidationStyle.values()) {
            assertSame(style, ValidationStyle.valueOf(styles[style.value()]));
        }
    }
}
