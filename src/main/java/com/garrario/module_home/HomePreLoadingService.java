/*
 * Preloads home-screen data for an activity. It reads the saved organisation history from the
 * activity-scoped HomeViewModel. When the history has an entry, it points the "private_domain"
 * Retrofit domain at that entry's private domain and fetches school data for its type and orgId.
 * The fetched HomeBean is stored in the HomePreloadUtils singleton before the listener's
 * onEndHomeData is called. An empty or null history calls onEndSearchData instead.
 */
package com.garrario.module_home;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garrario.module_base.entity.home.HomeBean;
import com.garrario.module_base.service.HomePreloadUtils;
import com.garrario.module_base.service.IHomePreLoadingService;
import com.garrario.module_base.service.OnDataListener;
import com.garrario.module_home.vm.HomeViewModel;

import java.util.HashMap;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

@Route(path = "/home/pre_loading_service")
public class HomePreLoadingService implements IHomePreLoadingService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void loadData(FragmentActivity activity, OnDataListener onDataListener) {
        HomeViewModel homeViewModel = ViewModelProviders.of(activity).get(HomeViewModel.class);
        // Only the first history entry is used. Each history emission with entries starts another
        // school-data request and adds another observer, and each HomeBean emission calls
        // onEndHomeData again.
        homeViewModel.searchOrgHistory().observe(activity, history -> {
            if (history != null && !history.isEmpty()) {
                if (history.size() > 0) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("type", history.get(0).getType());
                    params.put("orgId", history.get(0).getOrgId());
                    // The domain is registered before getSchoolData runs, so that request is sent
                    // to the saved organisation's host.
                    RetrofitUrlManager.getInstance().putDomain("private_domain", history.get(0).getPrivateDomain());
                    homeViewModel.getSchoolData(params, "").observe(activity, new Observer<HomeBean>() {

                        @Override
                        public void onChanged(HomeBean homeBean) {
                            HomePreloadUtils.getInstance().setHomeBean(homeBean);
                            onDataListener.onEndHomeData();
                        }
                    });
                }
            } else onDataListener.onEndSearchData();
        });
    }
}
