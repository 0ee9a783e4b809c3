/*
 * Stand-in for the BetterSpinner library, which no registry serves: an AutoCompleteTextView that
 * works as a pick-only spinner. The text can't be typed, a tap shows the whole list whatever the
 * text, and a pick fills the text and calls the item click listener with the item's position in
 * the whole list (the list is never filtered).
 */
package com.weiwangcn.betterspinner.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class BetterSpinner extends AutoCompleteTextView {

    public BetterSpinner(Context context) {
        super(context);
        init();
    }

    public BetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BetterSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setKeyListener(null);
        // Not focusable, so the first tap clicks instead of only taking focus.
        setFocusable(false);
    }

    @Override
    public boolean enoughToFilter() {
        return false;
    }

    @Override
    public boolean performClick() {
        showDropDown();
        return super.performClick();
    }
}
