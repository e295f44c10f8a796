/*
 * Wraps one row view of CommonAdapter and sets text on its child views.
 */
package com.rentenex.chengtong.coach.view.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * CommonAdapter 的一行
 */
public class ViewHolder {
    private View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        // Stores itself in the view's tag, so CommonAdapter can get it back when the row is
        // recycled.
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The child view is looked up again on each call. Returns this, so calls can be chained.
     */
    public ViewHolder setText(int viewId, String text) {
        ((TextView) convertView.findViewById(viewId)).setText(text);
        return this;
    }
}
