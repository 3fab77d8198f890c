/*
 * Copies the "fromWhere" intent extra into a GuideActivity's field. ARouter calls inject with the
 * activity as the target, so the target must be a GuideActivity or the cast fails.
 */
package com.garrario.module_main.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuideActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuideActivity substitute = (GuideActivity)target;
    substitute.fromWhere = substitute.getIntent().getStringExtra("fromWhere");
  }
}
