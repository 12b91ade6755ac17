/*
 * Cached views of one search-result row, reused when rows are recycled.
 */
package com.syviza.tq.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class SearchViewHolder {
    TextView nameText;
    LinearLayout container;
}
