/*
 * Copies the "parameter" string extra of the launching Intent straight into
 * LiveSooNDetailActivity.parameter, the live id that requestDetail sends; a missing extra leaves
 * it null.
 */
package com.garrario.module_live.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveSooNDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveSooNDetailActivity substitute = (LiveSooNDetailActivity)target;
    substitute.parameter = substitute.getIntent().getStringExtra("parameter");
  }
}
