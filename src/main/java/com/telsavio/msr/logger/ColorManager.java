/*
 * Cycles through five fixed background and foreground pairs and holds the current one; nextColor
 * advances and wraps to the first pair after the last.
 */
package com.telsavio.msr.logger;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ColorManager {

    public final static int ALPHA = 150;

    private List<Colors> colorsList = new ArrayList<>();
    private Colors colors;
    /**
     * A live iterator over colorsList, so the list must not change after init or the next call to
     * next would fail.
     */
    private Iterator<Colors> it;

    public ColorManager() {
        init();
    }
    private void init() {
        colorsList.add(new Colors(Color.BLACK, Color.LTGRAY));
        colorsList.add(new Colors(Color.GRAY, Color.WHITE));
        colorsList.add(new Colors(Color.WHITE, Color.BLACK));
        colorsList.add(new Colors(Color.BLACK, Color.GREEN));
        colorsList.add(new Colors(Color.TRANSPARENT, Color.BLACK));

        it = colorsList.iterator();
        colors = it.next();
    }

    public void nextColor() {
        if(!it.hasNext()) {
            it = colorsList.iterator();
        }
        colors = it.next();
    }

    public Colors getColor() {
        return colors;
    }

}
