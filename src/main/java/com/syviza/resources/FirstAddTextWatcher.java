/*
 * Keeps the clear button and the city list in step with the search text: non-empty text shows the
 * clear button if it was hidden, and every change, empty or not, goes to the activity's
 * filterCities.
 */
package com.syviza.resources;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FirstAddTextWatcher implements TextWatcher {

    final FirstAddCityActivity activity;

    FirstAddTextWatcher(FirstAddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text does not hide the button here; the clear click handler hides it.
        if (!"".equals(String.valueOf(s))) {
            if (activity.clearButton.getVisibility() == View.GONE) {
                activity.clearButton.setVisibility(View.VISIBLE);
            }
        }

        activity.filterCities(String.valueOf(s));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
