/*
 * Declares an ARouter provider that loads data for an activity and reports when it is done through
 * the given OnDataListener.
 */
package com.garrario.module_base.service;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IHomePreLoadingService extends IProvider {

    void loadData(FragmentActivity activity, OnDataListener dataListener);

}
