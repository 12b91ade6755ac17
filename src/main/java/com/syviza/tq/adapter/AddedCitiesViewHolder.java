/*
 * Caches one added-city row's views so that a recycled row is rebound without looking them up
 * again.
 */
package com.syviza.tq.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AddedCitiesViewHolder {
    TextView nameText;
    LinearLayout container;
    ImageView weatherIcon;
    ImageView leftView;
    ImageView rightView;
}
