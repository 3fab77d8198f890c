/*
 * Binds the base view model to ManagerRepsoitory through its constructor and adds no LiveData or
 * requests of its own.
 */
package com.garrario.module_home.vm;

import android.app.Application;

import com.garrario.module_base.base.AbsViewModel;
import com.garrario.module_home.data.source.ManagerRepsoitory;

/**
 * 经理人
 */
public class ManagerViewModel extends AbsViewModel<ManagerRepsoitory> {

    public ManagerViewModel(Application application) {
        super(application);
    }
}
