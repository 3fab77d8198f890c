/*
 * ARouter injector: inject casts the target to InterestActivity and copies the "type" string extra
 * from its launching intent into its type field, after fetching the SerializationService.
 */
package com.garrario.module_home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InterestActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InterestActivity substitute = (InterestActivity)target;
    // Null when the intent carries no "type" extra.
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
