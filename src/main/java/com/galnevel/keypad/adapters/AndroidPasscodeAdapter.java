/*
 * Supplies the twelve keys of a phone-style passcode keypad to the base adapter and builds a view
 * for each. The constructor fixes the item list once. getView picks one of three layouts by the
 * item's class, reuses a recycled view only when its tag names that same class, fills in the
 * labels, and hides items whose type is -1.
 */
package com.galnevel.keypad.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnevel.keypad.R;
import com.galnevel.keypad.models.PasscodeItem;
import com.galnevel.keypad.models.PasscodeItemImage;
import com.galnevel.keypad.models.PasscodeItemNumber;
import com.galnevel.keypad.models.PasscodeItemText;

import java.util.Arrays;

public class AndroidPasscodeAdapter extends PasscodeBaseAdapter {

    private LayoutInflater inflater;

    public AndroidPasscodeAdapter(Context context) {
        // Display order is digits 1 to 9 with their letter groups, then Cancel, 0 and Done. The
        // digits carry type 0, Cancel type 4 and Done type 3.
        super(Arrays.<PasscodeItem>asList(
                new PasscodeItemNumber("1", 0, ""),
                new PasscodeItemNumber("2", 0, "ABC"),
                new PasscodeItemNumber("3", 0, "DEF"),

                new PasscodeItemNumber("4", 0, "GHI"),
                new PasscodeItemNumber("5", 0, "JKL"),
                new PasscodeItemNumber("6", 0, "MNO"),

                new PasscodeItemNumber("7", 0, "PQRS"),
                new PasscodeItemNumber("8", 0, "TUV"),
                new PasscodeItemNumber("9", 0, "WXYZ"),

                new PasscodeItemText("Cancel", 4),
                new PasscodeItemNumber("0", 0, ""),
                new PasscodeItemText("Done", 3)
        ));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PasscodeItem item = getItem(position);
        if (item instanceof PasscodeItemImage) {
            // The tag holds the item class the view was built for. Comparing Class objects by
            // reference works because each class has one Class object, so a recycled view of
            // another kind is not reused.
            if (convertView == null || convertView.getTag() != PasscodeItemImage.class) {
                convertView = inflater.inflate(R.layout.button_passcode_image, parent, false);
                convertView.setTag(PasscodeItemImage.class);
            }
            ((ImageView) convertView).setImageResource(((PasscodeItemImage) item).getIconRes());
        }

        if (item instanceof PasscodeItemText) {
            if (convertView == null || convertView.getTag() != PasscodeItemText.class) {
                convertView = inflater.inflate(R.layout.button_passcode_text, parent, false);
                convertView.setTag(PasscodeItemText.class);
            }
            ((AppCompatTextView) convertView.findViewById(R.id.text)).setText(item.getValue());
        } else {
            // Every item that is not text reaches this branch, including an empty item, whose null
            // value and missing characters leave both labels blank.
            if (convertView == null || convertView.getTag() != PasscodeItemNumber.class) {
                convertView = inflater.inflate(R.layout.button_passcode_number, parent, false);
                convertView.setTag(PasscodeItemNumber.class);
            }
            ((AppCompatTextView) convertView.findViewById(R.id.number)).setText(item.getValue());
            AppCompatTextView chars = (AppCompatTextView) convertView.findViewById(R.id.characters);

            if (item instanceof PasscodeItemNumber) {
                chars.setText(((PasscodeItemNumber) item).getCharacters());
            } else {
                chars.setText("");
            }
        }
        // INVISIBLE rather than GONE keeps the cell's space, so a type -1 item such as an empty
        // one leaves a gap without shifting the other keys.
        convertView.setVisibility(item.getType() == -1 ? View.INVISIBLE : View.VISIBLE);

        return convertView;
    }

}
