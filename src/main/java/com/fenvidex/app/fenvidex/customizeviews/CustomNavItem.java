/*
 * Applies a fixed typeface, pixel text size and colour to the spanned text. Drawing gets all
 * three, while measuring gets only size and typeface, since colour does not change width.
 */
package com.fenvidex.app.fenvidex.customizeviews;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Span for the navigation drawer's titles: the given typeface, size in px and colour.
 */
public class CustomNavItem extends TypefaceSpan {

    private final int mSize;
    private final int mColor;
    private final Typeface mFont;

    public CustomNavItem(String family, int size, int color, Typeface font) {
        super(family);
        mSize = size;
        mColor = color;
        mFont = font;
    }

    /**
     * Super is not called, so the family name given to the constructor is not applied by these
     * overrides; mFont is the typeface used.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
        paint.setColor(mColor);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        paint.setTextSize(mSize);
        paint.setTypeface(mFont);
    }
}
