/*
 * Adapter for the cities the user has added, with the located city moved to the top and each row's
 * icon taken from a separate weather list. The located city's code is read from preferences once
 * and is used both for the ordering and for the location drawable. The mode set through setMode
 * chooses what a row shows and which view takes taps: in -1 and 2 the whole row switches to its
 * city, while in 1 side views slide in and the left one deletes the row. All rows share one
 * AddedCitiesClickListener, which reads the position tags set in getView.
 */
package com.syviza.tq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviza.resources.R;
import com.syviza.tq.base.SpUtils;
import com.syviza.tq.model.localevent.CityWeatherBean;

import db.bean.AddedCities;

import java.util.List;

public class AddedCitiesAdapter extends BaseAdapter {
    Context context;
    List<AddedCities> cities;
    /**
     * Starts at -1 before any setMode call; a value other than -1, 1 or 2 leaves a row's listeners
     * and visibility as they were.
     */
    private int mode = -1;
    private List<CityWeatherBean> weatherList;
    private View.OnClickListener clickListener;
    private String locCode;

    public AddedCitiesAdapter(Context context) {
        this.context = context;
        // Read once here, so a location code saved later is not seen by this adapter.
        this.locCode = SpUtils.getString2(context, "loc_code", "");
        this.clickListener = new AddedCitiesClickListener(this);
    }

    public void setMode(int mode) {
        this.mode = mode;
        this.notifyDataSetChanged();
    }

    /**
     * Reorders the given list in place and keeps it without copying, so the caller's list changes
     * too. Example: rows A, L, B with L matching locCode become L, A, B. If several rows match,
     * the last one found is moved. No redraw is requested here.
     */
    public void setCities(List<AddedCities> list) {
        if(list.size() > 0) {
            int locIndex = -1;
            AddedCities locCity = null;

            // move the located city to the top of the list
            for(int index = 0; index < list.size(); ++index) {
                if(list.get(index).getCode().equals(this.locCode)) {
                    locCity = list.get(index);
                    locIndex = index;
                }
            }

            if(locIndex != -1 && locCity != null) {
                list.remove(locIndex);
                list.add(0, locCity);
            }
        }

        this.cities = list;
    }

    public void setWeatherList(List<CityWeatherBean> weatherList) {
        this.weatherList = weatherList;
    }

    @Override
    public int getCount() {
        return this.cities == null?0:this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return this.cities.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddedCitiesViewHolder holder;
        CityWeatherBean weather;
        int index;
        if(convertView == null) {
            convertView = View.inflate(this.context, R.layout.list_added_city_item, null);
            holder = new AddedCitiesViewHolder();
            holder.container = convertView.findViewById(R.id.container);
            holder.leftView = convertView.findViewById(R.id.left_loc);
            holder.rightView = convertView.findViewById(R.id.right_delete);
            holder.weatherIcon = convertView.findViewById(R.id.weather_icon);
            holder.nameText = convertView.findViewById(R.id.added_city_name);
            convertView.setTag(holder);
        } else {
            holder = (AddedCitiesViewHolder)convertView.getTag();
        }

        // Positions go on the container and on the left view, so the shared listener knows both
        // which row was tapped and which action was meant.
        holder.container.setTag(R.id.city_position_key, position);
        holder.leftView.setTag(R.id.city_left_local_key, position);
        holder.nameText.setText(this.cities.get(position).getCname());
        // With no weather list, or an empty one, the icon keeps whatever the layout or an earlier
        // bind of this view set.
        if(this.weatherList != null) {
            index = 0;

            // The icon is set from the weather entry whose code matches this row, and the search
            // stops there. The located city shows the location drawable instead of its weather
            // icon, and so does a row that no entry matches.
            while(index < this.weatherList.size()) {
                weather = this.weatherList.get(index);
                if(weather.getcCode().equals(this.cities.get(position).getCode())) {
                    if(this.locCode.equals(this.cities.get(position).getCode())) {
                        holder.weatherIcon.setImageResource(R.drawable.location);
                    } else {
                        holder.weatherIcon.setImageResource(weather.getrId());
                    }
                    break;
                } else if(index == this.weatherList.size() - 1) {
                    // Example: with entries for codes A and B and a row for C, index 0 misses,
                    // then index 1 misses and is the last, so the location drawable is set.
                    holder.weatherIcon.setImageResource(R.drawable.location);
                }

                ++index;
            }
        }

        switch(this.mode) {
            case -1:
                holder.container.setOnClickListener(this.clickListener);
                break;
            case 1:
                holder.container.setOnClickListener(null);
                holder.leftView.setOnClickListener(this.clickListener);
                // The slide-in plays only while the left view is still GONE, which is the first
                // bind after entering mode 1; later binds in that mode just keep the views shown.
                if(holder.leftView.getVisibility() == View.GONE) {
                    // Each side view slides in over 300 ms from one of its own widths outside its
                    // place, and fill-after holds the end position.
                    Animation leftAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                            Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                    Animation rightAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                            Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                    leftAnimation.setDuration(300L);
                    rightAnimation.setDuration(300L);
                    leftAnimation.setFillAfter(true);
                    rightAnimation.setFillAfter(true);
                    holder.leftView.setAnimation(leftAnimation);
                    holder.rightView.setAnimation(rightAnimation);
                    leftAnimation.start();
                    rightAnimation.start();
                }

                holder.weatherIcon.setVisibility(View.GONE);
                holder.leftView.setVisibility(View.VISIBLE);
                holder.rightView.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.container.setOnClickListener(this.clickListener);
                holder.weatherIcon.setVisibility(View.VISIBLE);
                // The held slide-in transforms are cleared before hiding, and because the side
                // views end GONE, the next mode 1 bind animates again.
                holder.leftView.clearAnimation();
                holder.rightView.clearAnimation();
                holder.leftView.setVisibility(View.GONE);
                holder.rightView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
