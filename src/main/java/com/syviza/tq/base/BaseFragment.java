/*
 * Base fragment that inflates getLayoutId() into mView, stretches it to fill its parent, and runs
 * the BaseView hooks once the host activity is created.
 */
package com.syviza.tq.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements BaseView {

    protected View mView;

    private View getView(LayoutInflater inflater) {
        // With a null parent the layout's root params are dropped, which is why onCreateView sets
        // MATCH_PARENT in code.
        return inflater.inflate(this.getLayoutId(), null);
    }

    protected <T extends View> T findView(int resId) {
        // Returns null until onCreateView has stored mView.
        return mView == null ? null : mView.findViewById(resId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Hooks run after mView is set and before super.onActivityCreated, so findView already
        // works inside them.
        this.initView();
        this.initData();
        this.setListener();
        this.loadData();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = this.getView(inflater);
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mView;
    }
}
