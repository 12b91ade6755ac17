/*
 * Hooks the base screens call: getLayoutId, then initView, initData, setListener, loadData.
 */
package com.syviza.tq.base;

public interface BaseView {

    public int getLayoutId();

    public void initView();

    public void setListener();

    public void initData();

    public void loadData();
}
