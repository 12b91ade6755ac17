/*
 * List adapter that shows plain city names, with every row handled by one shared
 * CityListClickListener. Rows are built from list_city_item, and each container carries its
 * position as a tag, which is how the listener finds the tapped name in the cities list.
 */
package com.syviza.tq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviza.resources.R;
import com.syviza.tq.base.DbManager;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {
    Context context;
    DbManager daoManager;
    List<String> cities;
    private View.OnClickListener itemClickListener;

    /**
     * The list starts empty, so getCount is 0 until setCities is called.
     */
    public CityListAdapter(Context context, boolean flag) {
        this.context = context;
        this.daoManager = DbManager.getInstance(this.context);
        this.cities = new ArrayList<>();
        this.itemClickListener = new CityListClickListener(this);
    }

    /**
     * The given list is kept without copying; with notify false the caller has to call
     * notifyDataSetChanged before the view shows the change.
     */
    public void setCities(List<String> cities, boolean notify) {
        this.cities = cities;
        if(notify) {
            this.notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return this.cities == null?0:this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields an empty string instead of throwing.
        return this.cities == null?"":this.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id, so every row reports 0.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        if(convertView == null) {
            convertView = View.inflate(this.context, R.layout.list_city_item, null);
            holder = new CityViewHolder();
            holder.nameText = convertView.findViewById(R.id.city_name);
            holder.container = convertView.findViewById(R.id.container);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder)convertView.getTag();
        }

        holder.nameText.setText(this.cities.get(position));
        holder.container.setTag(R.id.city_position_key, position);
        holder.container.setOnClickListener(this.itemClickListener);
        return convertView;
    }
}
