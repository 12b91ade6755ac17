package com.syviza.resources;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AddCitySearchWatcher implements TextWatcher {

    final AddCityActivity activity;

    AddCitySearchWatcher(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text shows the clear button; the clear click hides it.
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
