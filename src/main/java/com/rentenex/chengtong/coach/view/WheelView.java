/*
 * A NumberPicker that shows a list of strings. Index 0 is the first item.
 */
package com.rentenex.chengtong.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 滚轮选择控件
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items) {
        // Clears the old labels before the range changes, so the range and the label array never
        // differ in size.
        setDisplayedValues(null);
        setMinValue(0);
        // For example, 4 items give the range 0 to 3.
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[0]));
    }

    /**
     * The minimum is 0, so the value equals the index in the list passed to setItems.
     */
    public int getSeletedIndex() {
        return getValue();
    }
}
