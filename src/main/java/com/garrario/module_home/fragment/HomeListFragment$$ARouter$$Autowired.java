/*
 * Builds the argument injector for HomeListFragment: it casts the target and copies the
 * "parameter" long and the "type" string from its arguments Bundle into its fields.
 */
package com.garrario.module_home.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeListFragment substitute = (HomeListFragment)target;
    // The target must already have an arguments Bundle; getInstance sets one, and a null Bundle
    // throws NullPointerException here.
    substitute.parameter = substitute.getArguments().getLong("parameter");
    substitute.type = substitute.getArguments().getString("type");
  }
}
