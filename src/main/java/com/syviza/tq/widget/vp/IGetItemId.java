package com.syviza.tq.widget.vp;

/**
 * Lets the pager adapter ask a page which item it shows, so getItemPosition can find it again
 * after the item list is rebuilt.
 */
public interface IGetItemId {
    long getItemId();
}
