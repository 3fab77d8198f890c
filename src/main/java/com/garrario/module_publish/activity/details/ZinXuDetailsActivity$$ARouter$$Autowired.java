/*
 * Reads the string extra "parameter" from the target activity's launching intent and stores it in
 * the activity's parameter field. The serialization service is looked up through ARouter first,
 * but this plain string field is read from the intent directly.
 */
package com.garrario.module_publish.activity.details;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ZinXuDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZinXuDetailsActivity substitute = (ZinXuDetailsActivity)target;
    substitute.parameter = substitute.getIntent().getStringExtra("parameter");
  }
}
