package com.syviza.tq.widget.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One MyFragment per Item. Pages are keyed by the item id, so after setData and
 * notifyDataSetChanged kept cities keep their fragment, moved ones move and removed ones go.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Item> items = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(ArrayList<Item> items) {
        this.items = items == null ? new ArrayList<Item>() : items;
    }

    @Override
    public Fragment getItem(int position) {
        return MyFragment.newInstance(items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof IGetItemId) {
            long id = ((IGetItemId) object).getItemId();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == id) {
                    return i;
                }
            }
        }
        return POSITION_NONE;
    }
}
