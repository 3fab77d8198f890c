/*
 * Declares an ARouter provider that, given an activity and a live id, navigates to that live item.
 */
package com.garrario.module_base.service;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ILiveService extends IProvider {

    void navById(FragmentActivity activity, String liveId);
}
