/*
 * Copies the "parameter" string extra from the launching intent straight into the search
 * activity's parameter field, with no parsing step.
 */
package com.garrario.module_news.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ZinXuSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZinXuSearchActivity substitute = (ZinXuSearchActivity)target;
    substitute.parameter = substitute.getIntent().getStringExtra("parameter");
  }
}
