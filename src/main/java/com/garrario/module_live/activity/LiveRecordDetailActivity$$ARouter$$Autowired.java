/*
 * Fills LiveRecordDetailActivity's parameter field by copying the intent's "parameter" string
 * extra directly, with no parsing.
 */
package com.garrario.module_live.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveRecordDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveRecordDetailActivity substitute = (LiveRecordDetailActivity)target;
    substitute.parameter = substitute.getIntent().getStringExtra("parameter");
  }
}
