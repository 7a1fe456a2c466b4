/*
 * Draws a red strip across the top-right corner with two lines of white, bold, centred text laid
 * along it. The setters store the text, set the content description and redraw. onDraw sizes
 * everything from the smaller side of the view, so the ribbon scales with the view.
 */
package com.galnevel.cornerlableview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ribbon across the view's top-right corner with two lines of text, the first above the second.
 * The texts are also its content description, for readers that do not see the drawing.
 */
public class CornerLabelView extends View {
    /**
     * Paints and path are made once and reused, so onDraw allocates nothing.
     */
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String text1 = "";
    private String text2 = "";

    public CornerLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.rgb(0xE5, 0x39, 0x35));
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setFakeBoldText(true);
    }

    public void setText1(String text1) {
        this.text1 = text1;
        update();
    }

    public void setText2(String text2) {
        this.text2 = text2;
        update();
    }

    private void update() {
        // Both texts are joined with a space, so a screen reader hears the label even though it is
        // only drawn.
        setContentDescription(text1 + " " + text2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 100 by 100 view, band is 45, so the strip runs from (10,0) and (55,0) on the top
        // edge to (100,45) and (100,90) on the right edge.
        float w = getWidth(), h = getHeight(), band = Math.min(w, h) * 0.45f;
        // The band runs from the top edge to the right edge, a strip parallel to the diagonal.
        path.reset();
        path.moveTo(w - 2 * band, 0);
        path.lineTo(w - band, 0);
        path.lineTo(w, band);
        path.lineTo(w, 2 * band);
        path.close();
        canvas.drawPath(path, fill);
        canvas.save();
        // The turn is about (w - band, band), which lies on the strip's inner edge, so text drawn
        // along x runs parallel to the strip.
        canvas.rotate(45, w - band, band);
        // With band 45 the text is 14.4 px. The baselines sit 18.9 px and 2.7 px above the pivot
        // in the turned frame, toward the corner, so the first line lies outside the second.
        text.setTextSize(band * 0.32f);
        canvas.drawText(text1, w - band, band - band * 0.42f, text);
        canvas.drawText(text2, w - band, band - band * 0.06f, text);
        canvas.restore();
    }
}
